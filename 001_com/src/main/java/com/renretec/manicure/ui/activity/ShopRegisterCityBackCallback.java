/*
 * Finishes the city picker activity when the panel's stop event fires; nothing happens on the
 * start event.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShopRegisterCityBackCallback implements PanelToggleListener {
  ShopRegisterCityBackCallback(ShopRegisterCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
    activity.finish();
  }

  final ShopRegisterCityActivity activity;
}
