/*
 * Asks for confirmation before sending the user to download the seller app.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.ConfirmDialog;

class EnterFirstUpgradeClickListener implements OnClickListener {
    final ShopEnterFirstActivity activity;


    EnterFirstUpgradeClickListener(ShopEnterFirstActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        // The dialog listener gets this click listener, to reach the activity, and the dialog
        // itself, so it can dismiss it.
        confirmDialog.setListener(new EnterFirstUpgradeDialogListener(this, confirmDialog));
        confirmDialog.show();
        // The title is set on the dialog after show() has been called.
        confirmDialog.setTitle(activity.getString(R.string.enter_first_download_seller_app));
    }
}
