/*
 * Shares the coupon with the "weixin" target string, then closes the share dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CouponDetailWeixinShareListener implements OnClickListener {
    final ShopCouponDetailActivity activity;

    CouponDetailWeixinShareListener(ShopCouponDetailActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        activity.shareCoupon("weixin");
        activity.dialog.dismiss();
    }
}
