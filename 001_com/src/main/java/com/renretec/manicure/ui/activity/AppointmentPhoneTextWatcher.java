/*
 * Keeps the verify button on the mobile verification screen in step with the phone field. Any text
 * makes the button clickable with the red background, and an empty field disables it with the
 * unorder shape background.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class AppointmentPhoneTextWatcher implements TextWatcher {

  final AppointmentMobileVerifyActivity activity;

  AppointmentPhoneTextWatcher(AppointmentMobileVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.toString().length() > 0) {
      // The clickable check skips resetting the background on every keystroke once the button is
      // already enabled.
      if (!this.activity.verifyButton.isClickable()) {
        this.activity.verifyButton.setClickable(true);
        this.activity.verifyButton
            .setBackgroundResource(R.drawable.btn_post_common_red);
      }
    } else if (s.toString().length() == 0) {
      this.activity.verifyButton.setClickable(false);
      this.activity.verifyButton.setBackgroundResource(R.drawable.shape_unorder_button);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
