/*
 * Finishes the district picker activity on the panel's stop event and takes no action on the start
 * event.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShopRegisterDistrictBackCallback implements PanelToggleListener {
  ShopRegisterDistrictBackCallback(ShopRegisterDistrictActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
    activity.finish();
  }

  final ShopRegisterDistrictActivity activity;
}
