/*
 * On click, hands the activity's storeInfo to PhoneCallDialog.callStore to phone the store; order
 * snapshot screens skip the call.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.ui.dialog.PhoneCallDialog;

class ShopWorkDetailSharePopupListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailSharePopupListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSnapShot) {
            PhoneCallDialog.callStore(activity, activity.storeInfo);
        }
    }
}
