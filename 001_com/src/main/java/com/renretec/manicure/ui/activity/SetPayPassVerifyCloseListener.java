/*
 * Panel toggle listener for the pay password verification screen. It ignores the start event, and
 * the stop event finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class SetPayPassVerifyCloseListener implements PanelToggleListener {

  final YeSetPayPassVerifyActivity activity;

  SetPayPassVerifyCloseListener(YeSetPayPassVerifyActivity activity) {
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
