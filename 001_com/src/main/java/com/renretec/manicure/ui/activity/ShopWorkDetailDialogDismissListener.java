/*
 * Dismisses the dialog passed in at construction when clicked; the activity reference is kept but
 * the click does not use it.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.view.View;

class ShopWorkDetailDialogDismissListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;
    final Dialog dialog;

    ShopWorkDetailDialogDismissListener(ShopWorkDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
