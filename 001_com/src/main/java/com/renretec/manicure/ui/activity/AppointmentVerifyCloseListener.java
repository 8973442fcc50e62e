/*
 * Panel toggle listener for the mobile verification screen. It ignores the start event, and the
 * stop event finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class AppointmentVerifyCloseListener implements PanelToggleListener {

  final AppointmentMobileVerifyActivity activity;

  AppointmentVerifyCloseListener(AppointmentMobileVerifyActivity activity) {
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
