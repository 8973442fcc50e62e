/*
 * Finishes the shop registration activity when the panel reports its stop event; the start event
 * is ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShopRegistBackCallback implements PanelToggleListener {
  ShopRegistBackCallback(ShopRegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
    activity.finish();
  }

  final ShopRegistActivity activity;
}
