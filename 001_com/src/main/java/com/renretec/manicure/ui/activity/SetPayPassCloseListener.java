/*
 * Panel toggle listener for the set pay password screen. It ignores the start event and finishes
 * the activity on the stop event.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class SetPayPassCloseListener implements PanelToggleListener {

  final YeSetPayPassActivity activity;

  SetPayPassCloseListener(YeSetPayPassActivity activity) {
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
