/*
 * Panel toggle listener for the refund screen. It ignores the start event and finishes the
 * activity when the stop event fires.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class AppointRefundCloseListener implements PanelToggleListener {

  final AppointRepundActivity activity;

  AppointRefundCloseListener(AppointRepundActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {
    this.activity.finish();
  }
}
