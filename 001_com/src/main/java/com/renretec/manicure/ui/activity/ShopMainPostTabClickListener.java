/*
 * Switches the shop page to the post tab. It records tab 3, shows only the main container, marks
 * tab 3 in the header, puts the post adapter on the main list and reloads posts from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainPostTabClickListener implements View.OnClickListener {
  ShopMainPostTabClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.currentTab = 3;
    activity.mainContainer.setVisibility(View.VISIBLE);
    activity.couponContainer.setVisibility(View.GONE);
    activity.manicuristContainer.setVisibility(View.GONE);
    activity.selectTab(3);
    activity.mShopMainHeader.setNavChildConfigration(3);
    activity.mainListView.setAdapter(activity.postAdapter);
    activity.postPage = 0;
    activity.requestStorePosts(activity.postPage);
  }

  final ShopMainActivity activity;
}
