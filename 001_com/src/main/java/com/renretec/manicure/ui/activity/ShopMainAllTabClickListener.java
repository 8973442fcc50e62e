/*
 * Switches the shop page to the goods tab. It shows only the main container, puts the goods
 * adapter on the main list, marks tab 0 in the header and reloads goods from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainAllTabClickListener implements View.OnClickListener {
  ShopMainAllTabClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.currentTab = 0;
    activity.couponContainer.setVisibility(View.GONE);
    activity.mainContainer.setVisibility(View.VISIBLE);
    activity.manicuristContainer.setVisibility(View.GONE);
    activity.mainListView.setAdapter(activity.goodsAdapter);
    activity.mShopMainHeader.setNavChildConfigration(0);
    activity.selectTab(0);
    activity.mShopMainHeader.invalidate();
    activity.goodsPage = 0;
    activity.requestStoreGoods(activity.goodsPage);
  }

  final ShopMainActivity activity;
}
