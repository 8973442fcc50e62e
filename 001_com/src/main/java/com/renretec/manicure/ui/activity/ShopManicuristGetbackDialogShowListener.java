/*
 * When the dialog appears, switches the stored ConfirmDialog to its alternate buttons. It uses the
 * dialog given at construction, not the DialogInterface passed to onShow.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.ui.dialog.ConfirmDialog;

class ShopManicuristGetbackDialogShowListener implements DialogInterface.OnShowListener {
  ShopManicuristGetbackDialogShowListener(ShopManicuristGetbackActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    this.dialog.showAltButtons();
  }

  final ShopManicuristGetbackActivity activity;
  final ConfirmDialog dialog;
}
