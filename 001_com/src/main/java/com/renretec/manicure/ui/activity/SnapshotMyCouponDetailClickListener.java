/*
 * Opens the shop coupon detail screen for the shown coupon, passing its id as a string under
 * "coupon_id".
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class SnapshotMyCouponDetailClickListener
  implements View.OnClickListener
{
  final SnapshotMyCouponActivity activity;

  SnapshotMyCouponDetailClickListener(SnapshotMyCouponActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Bundle bundle = new Bundle();
    bundle.putString("coupon_id", String.valueOf(this.activity.couponId));
    // Started without a request code, so no result comes back to this screen.
    NavUtils.startActivityWithBundle(this.activity, ShopCouponDetailActivity.class, bundle);
  }
}
