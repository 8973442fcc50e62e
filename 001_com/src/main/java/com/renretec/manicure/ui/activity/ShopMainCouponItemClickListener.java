/*
 * Opens the coupon detail page for a tapped coupon, passing the coupon id as a string under
 * "coupon_id".
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.util.NavUtils;

class ShopMainCouponItemClickListener implements WaterfallItemClickListener {
  ShopMainCouponItemClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
    Bundle args = new Bundle();
    // The adapter index is the clicked position minus two, so position 2 reads item 0 and position
    // 5 reads item 3.
    ShopCouponEntity.ShopCoupon coupon = (ShopCouponEntity.ShopCoupon)activity.couponAdapter.getItem(position-2);
    args.putString("coupon_id", coupon.id+"");
    NavUtils.startActivityWithBundle(activity, ShopCouponDetailActivity.class, args);
  }

  final ShopMainActivity activity;
}
