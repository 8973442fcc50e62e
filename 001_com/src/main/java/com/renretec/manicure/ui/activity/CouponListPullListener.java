/*
 * Reloads the coupons whenever the list's action callback fires.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class CouponListPullListener implements ActionCallback {
    final ShopCouponListActivity activity;

    CouponListPullListener(ShopCouponListActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onAction() {
        activity.loadCoupons();
    }
}
