/*
 * Switches the shop page to the coupon tab. It records tab 1, turns off pull-to-load on the coupon
 * list, shows only the coupon container, marks tab 1 in the header and requests the coupons.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainCouponTabClickListener implements View.OnClickListener {
  ShopMainCouponTabClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.currentTab = 1;
    activity.couponListView.setPullLoadEnable(false);
    activity.mainContainer.setVisibility(View.GONE);
    activity.couponContainer.setVisibility(View.VISIBLE);
    activity.manicuristContainer.setVisibility(View.GONE);
    activity.mShopMainHeader.setNavChildConfigration(1);
    activity.selectTab(1);
    activity.mShopMainHeader.invalidate();
    activity.requestCoupons();
  }

  final ShopMainActivity activity;
}
