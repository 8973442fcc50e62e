/*
 * Confirm-dialog listener on the set pay password screen. Both buttons set RESULT_OK and finish
 * the activity. Confirming first opens the verification screen and dismisses the dialog.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class SetPayPassDialogListener implements ConfirmDialogListener {

  final YeSetPayPassActivity activity;
  final ConfirmDialog dialog;

  SetPayPassDialogListener(YeSetPayPassActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    // 跳转
    Intent verifyIntent = new Intent(this.activity, YeSetPayPassVerifyActivity.class);
    this.activity.startActivity(verifyIntent);
    this.dialog.dismiss();
    // Both paths report RESULT_OK, so the result code is the same whether or not the verification
    // screen was opened.
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }

  @Override
  public void onCancel() {
    // 关闭页面
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }
}
