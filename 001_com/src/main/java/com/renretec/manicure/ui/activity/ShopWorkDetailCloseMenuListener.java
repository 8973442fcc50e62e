/*
 * Dismisses the activity's red packet dialog on click; redPacketDialog must be non-null when the
 * click arrives.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopWorkDetailCloseMenuListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailCloseMenuListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.redPacketDialog.dismiss();
    }
}
