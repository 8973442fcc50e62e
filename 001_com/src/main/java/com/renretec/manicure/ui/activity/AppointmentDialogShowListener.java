/*
 * Show listener for a confirm dialog on the mobile verification screen. Once the dialog appears,
 * it calls showAltButtons on that same dialog. The stored activity is not used here.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.ui.dialog.ConfirmDialog;

class AppointmentDialogShowListener implements DialogInterface.OnShowListener {

  final AppointmentMobileVerifyActivity activity;
  final ConfirmDialog dialog;

  AppointmentDialogShowListener(AppointmentMobileVerifyActivity activity,
      ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dlg) {
    this.dialog.showAltButtons();
  }
}
