/*
 * Closes the share dialog without sharing when cancel is tapped.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopWorkDetailShareCancelListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailShareCancelListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
