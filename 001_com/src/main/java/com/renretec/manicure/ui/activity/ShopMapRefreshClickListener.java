/*
 * Reruns the driving route search from mStartPoint to mEndPoint when its view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMapRefreshClickListener implements View.OnClickListener {
  ShopMapRefreshClickListener(ShopMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.searchDrivingRoute(activity.mStartPoint, activity.mEndPoint);
  }

  final ShopMapActivity activity;
}
