/*
 * Closes the coupon detail share dialog without sharing when the cancel view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CouponDetailCancelShareListener implements OnClickListener {


    final ShopCouponDetailActivity activity;

    CouponDetailCancelShareListener(ShopCouponDetailActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
