/*
 * Switches the shop page to the manicurist tab. It picks the grid or list adapter for the
 * manicurist list, shows the environment layout and reloads manicurists from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.AccountManager;

class ShopMainManicuristTabClickListener implements View.OnClickListener {
  ShopMainManicuristTabClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.currentTab = 2;
    activity.couponContainer.setVisibility(View.GONE);
    activity.mainContainer.setVisibility(View.GONE);
    activity.manicuristContainer.setVisibility(View.VISIBLE);
    activity.manicuristListView.resetPullLoad();
    // A shop with no owner id, or owner id "0", gets the grid adapter. Otherwise the grid is used
    // only when the logged-in user id equals the owner id, for example user "15" viewing a shop
    // owned by "15". Any other user, or no user, gets the list adapter.
    if (TextUtils.isEmpty(activity.mShopInfo.storeOwnerId) || activity.mShopInfo.storeOwnerId.equals("0")) {
      activity.manicuristListView.setAdapter(activity.manicuristGridAdapter);
    } else {
      if (!TextUtils.isEmpty(AccountManager.getInstance(activity).getUserId())) {
        if (AccountManager.getInstance(activity).getUserId().equals(activity.mShopInfo.storeOwnerId)) {
          activity.manicuristListView.setAdapter(activity.manicuristGridAdapter);
          // This listener only ever sets gridMode to true; it never clears it.
          activity.gridMode = true;
        } else {
          activity.manicuristListView.setAdapter(activity.manicuristAdapter);
        }
      } else {
        activity.manicuristListView.setAdapter(activity.manicuristAdapter);
      }
    }
    activity.mShopMainHeader.setNavChildConfigration(2);
    activity.selectTab(2);
    activity.mShopMainHeader.invalidate();
    activity.manicuristPage = 0;
    activity.mEnvironmentLayout.setVisibility(View.VISIBLE);
    activity.requestManicurists(activity.manicuristPage);
  }

  final ShopMainActivity activity;
}
