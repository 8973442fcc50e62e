/*
 * Finishes the region picker activity when the panel's stop event fires; the start event does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShopRegisterRegionBackCallback implements PanelToggleListener {
  ShopRegisterRegionBackCallback(ShopRegisterRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
    activity.finish();
  }

  final ShopRegisterRegionActivity activity;
}
