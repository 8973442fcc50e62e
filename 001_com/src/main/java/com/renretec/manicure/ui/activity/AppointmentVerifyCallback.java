/*
 * Image-code input listener. On submit it passes the dialog's current code type and the entered
 * code to handleSendCode on the verification activity. Cancelling does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ImageInputListener;

class AppointmentVerifyCallback implements ImageInputListener {

  final AppointmentMobileVerifyActivity activity;

  AppointmentVerifyCallback(AppointmentMobileVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onSubmit(String toCode) {
    this.activity.handleSendCode(this.activity.imageCodeDialog.getCodeType(), toCode);
  }
}
