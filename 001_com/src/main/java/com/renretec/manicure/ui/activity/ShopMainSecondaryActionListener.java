/*
 * Opens the header's more menu for the current shop info, anchored at mTeamRightLayout, when its
 * view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainSecondaryActionListener implements View.OnClickListener {
  ShopMainSecondaryActionListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mShopMainHeader.showMoreMenu(activity, activity.mTeamRightLayout, activity.mShopInfo);
  }

  final ShopMainActivity activity;
}
