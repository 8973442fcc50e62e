/*
 * Ties the coupon detail panel to the screen: when the panel starts, the bottom dialog is shown,
 * and when it stops, the activity finishes.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class CouponDetailCloseListener implements PanelToggleListener {
    final ShopCouponDetailActivity activity;

    CouponDetailCloseListener(ShopCouponDetailActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onStart() {
        activity.showBottomDialog();
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
