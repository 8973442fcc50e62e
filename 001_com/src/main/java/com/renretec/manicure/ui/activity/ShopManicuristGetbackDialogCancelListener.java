/*
 * Confirm dismisses the dialog and then finishes the getback activity, so the dialog is not still
 * showing as the activity closes. Cancel does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class ShopManicuristGetbackDialogCancelListener implements ConfirmDialogListener {
  ShopManicuristGetbackDialogCancelListener(ShopManicuristGetbackActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    dialog.dismiss();
    activity.finish();
  }

  @Override
  public void onCancel() {
  }

  final ShopManicuristGetbackActivity activity;
  final ConfirmDialog dialog;
}
