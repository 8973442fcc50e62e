/*
 * When the dialog it is attached to appears, this passes the stored text to loadImage on the
 * activity's imageCodeDialog. The image load therefore starts only after the dialog is shown.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class AppointmentDialogShowTextListener implements DialogInterface.OnShowListener {

  final AppointmentMobileVerifyActivity activity;
  final String text;

  AppointmentDialogShowTextListener(AppointmentMobileVerifyActivity activity,
      String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    this.activity.imageCodeDialog.loadImage(this.text);
  }
}
