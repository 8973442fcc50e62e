/*
 * On confirm, dismisses the dialog before finishing the getback activity, so no dialog window is
 * left attached to a closing activity. Cancel leaves everything as it is.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class ShopManicuristGetbackExitDialogListener implements ConfirmDialogListener {
  ShopManicuristGetbackExitDialogListener(ShopManicuristGetbackActivity activity, ConfirmDialog dialog) {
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
