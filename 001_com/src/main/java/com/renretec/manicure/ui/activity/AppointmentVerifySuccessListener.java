/*
 * Confirm-dialog listener on the mobile verification screen. Confirming sets RESULT_OK before
 * finishing, so the calling activity receives an OK result. Cancelling does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class AppointmentVerifySuccessListener implements ConfirmDialogListener {

  final AppointmentMobileVerifyActivity activity;

  AppointmentVerifySuccessListener(AppointmentMobileVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }

  @Override
  public void onCancel() {

  }
}
