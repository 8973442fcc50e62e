/*
 * Confirm handler for the exit dialog raised by ShopManicuristGetbackCallback. It dismisses the
 * dialog, then finishes the activity reached through that callback; cancel is empty.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class ShopManicuristGetbackDialogListener implements ConfirmDialogListener {
  ShopManicuristGetbackDialogListener(ShopManicuristGetbackCallback owner, ConfirmDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    dialog.dismiss();
    owner.activity.finish();
  }

  @Override
  public void onCancel() {
  }

  final ShopManicuristGetbackCallback owner;
  final ConfirmDialog dialog;
}
