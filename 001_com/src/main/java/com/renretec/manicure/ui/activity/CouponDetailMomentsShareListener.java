/*
 * Shares the coupon with the "pengyouquan" target string, then closes the share dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CouponDetailMomentsShareListener implements OnClickListener {
    final ShopCouponDetailActivity activity;

    CouponDetailMomentsShareListener(ShopCouponDetailActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        activity.shareCoupon("pengyouquan");
        activity.dialog.dismiss();
    }
}
