/*
 * When run, hides the region page's overlayText view by setting it to GONE.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopRegisterRegionHideRunnable implements Runnable {
  ShopRegisterRegionHideRunnable(ShopRegisterRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.overlayText.setVisibility(View.GONE);
  }

  final ShopRegisterRegionActivity activity;
}
