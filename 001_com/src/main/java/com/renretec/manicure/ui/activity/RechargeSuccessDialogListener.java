/*
 * Confirm-dialog listener on the recharge success screen. Confirming opens the set pay password
 * screen, and cancelling does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class RechargeSuccessDialogListener implements ConfirmDialogListener {

  final YeRechargeSuccessActivity activity;
  final ConfirmDialog dialog;

  RechargeSuccessDialogListener(YeRechargeSuccessActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    Intent setIntent = new Intent(this.activity, YeSetPayPassActivity.class);
    this.activity.startActivity(setIntent);
    // The dialog is dismissed after the next screen starts, and the recharge success activity
    // stays open behind it.
    this.dialog.dismiss();
  }

  @Override
  public void onCancel() {

  }
}
