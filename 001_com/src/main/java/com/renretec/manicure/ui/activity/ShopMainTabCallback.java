/*
 * Answers the shop header's four navigation callbacks by switching the page between goods (tab 0),
 * coupons (tab 1), manicurists (tab 2) and posts (tab 3). Each callback records the tab in
 * currentTab, shows one container and hides the others, calls selectTab, then requests its data.
 * Unlike the tab click listeners, these callbacks do not call setNavChildConfigration or
 * invalidate on the header.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.ui.view.ShopNavCallback;

class ShopMainTabCallback implements ShopNavCallback {
  ShopMainTabCallback(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNavInfoSelected() {
    activity.currentTab = 3;
    activity.mainContainer.setVisibility(View.VISIBLE);
    activity.couponContainer.setVisibility(View.GONE);
    activity.manicuristContainer.setVisibility(View.GONE);
    activity.selectTab(3);
    // Posts share the main list with goods, so the adapter is swapped to postAdapter before page 0
    // is requested.
    activity.mainListView.setAdapter(activity.postAdapter);
    activity.postPage = 0;
    activity.requestStorePosts(activity.postPage);
  }

  @Override
  public void onNavCommentSelected() {
    activity.currentTab = 2;
    activity.couponContainer.setVisibility(View.GONE);
    activity.mainContainer.setVisibility(View.GONE);
    activity.manicuristContainer.setVisibility(View.VISIBLE);
    activity.manicuristListView.resetPullLoad();
    // Same adapter choice as the manicurist tab listener. No owner, or owner "0", gives the grid;
    // the owner viewing their own shop gives the grid and sets gridMode; anyone else gets the
    // list.
    if (TextUtils.isEmpty(activity.mShopInfo.storeOwnerId) || activity.mShopInfo.storeOwnerId.equals("0")) {
      activity.manicuristListView.setAdapter(activity.manicuristGridAdapter);
    } else {
      if (!TextUtils.isEmpty(AccountManager.getInstance(activity).getUserId())) {
        if (AccountManager.getInstance(activity).getUserId().equals(activity.mShopInfo.storeOwnerId)) {
          activity.gridMode = true;
          activity.manicuristListView.setAdapter(activity.manicuristGridAdapter);
        } else {
          activity.manicuristListView.setAdapter(activity.manicuristAdapter);
        }
      } else {
        activity.manicuristListView.setAdapter(activity.manicuristAdapter);
      }
    }
    activity.selectTab(2);
    activity.manicuristPage = 0;
    activity.mEnvironmentLayout.setVisibility(View.VISIBLE);
    activity.requestManicurists(activity.manicuristPage);
  }

  @Override
  public void onNavWorkSelected() {
    activity.currentTab = 1;
    activity.couponListView.setPullLoadEnable(false);
    activity.mainContainer.setVisibility(View.GONE);
    activity.couponContainer.setVisibility(View.VISIBLE);
    activity.manicuristContainer.setVisibility(View.GONE);
    activity.selectTab(1);
    activity.requestCoupons();
  }

  @Override
  public void onNavHomeSelected() {
    activity.currentTab = 0;
    activity.couponContainer.setVisibility(View.GONE);
    activity.mainContainer.setVisibility(View.VISIBLE);
    activity.manicuristContainer.setVisibility(View.GONE);
    // The goods adapter goes back on the shared main list before goods page 0 is requested.
    activity.mainListView.setAdapter(activity.goodsAdapter);
    activity.selectTab(0);
    activity.goodsPage = 0;
    activity.requestStoreGoods(activity.goodsPage);
  }

  final ShopMainActivity activity;
}
