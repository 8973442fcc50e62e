/*
 * Loads the province data, then posts an adapter update through the activity's handler. The post
 * is skipped when cityItems ends up null or empty.
 */
package com.renretec.manicure.ui.activity;

class ShopRegisterRegionLoadRunnable implements Runnable {
  ShopRegisterRegionLoadRunnable(ShopRegisterRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadProvinces();
    activity.loadSortedProvinces();
    if (activity.cityItems == null || activity.cityItems.size() == 0)
      return;
    activity.handler.post(new ShopRegisterRegionUpdateRunnable(this));
  }

  final ShopRegisterRegionActivity activity;
}
