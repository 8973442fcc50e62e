/*
 * Copies the check state of its option box into index 1 of the activity's shared checkedStates
 * array, as 1 for checked and 0 for unchecked.
 */
package com.renretec.manicure.ui.activity;

import android.widget.CompoundButton;

class AppointRefundOptionListener1 implements CompoundButton.OnCheckedChangeListener {

  final AppointRepundActivity activity;

  AppointRefundOptionListener1(AppointRepundActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each of the four option listeners writes only its own fixed index, 0 to 3.
    if (isChecked) {
      this.activity.checkedStates[1] = 1;
    } else {
      this.activity.checkedStates[1] = 0;
    }
  }
}
