/*
 * Hands the activity's cityItems to its regionAdapter through setCities. It reaches the activity
 * through the load runnable that created it.
 */
package com.renretec.manicure.ui.activity;

class ShopRegisterRegionUpdateRunnable implements Runnable {
  ShopRegisterRegionUpdateRunnable(ShopRegisterRegionLoadRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void run() {
    runnable.activity.regionAdapter.setCities(runnable.activity.cityItems);
  }

  final ShopRegisterRegionLoadRunnable runnable;
}
