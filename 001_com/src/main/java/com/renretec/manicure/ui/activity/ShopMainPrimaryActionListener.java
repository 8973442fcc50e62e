/*
 * On click, opens the header's more menu anchored at mTeamRightLayout and built from the current
 * shop info.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainPrimaryActionListener implements View.OnClickListener {
  ShopMainPrimaryActionListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mShopMainHeader.showMoreMenu(activity, activity.mTeamRightLayout, activity.mShopInfo);
  }

  final ShopMainActivity activity;
}
