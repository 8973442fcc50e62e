/*
 * Confirm-dialog listener for the refund screen. Confirming dismisses the dialog and, if a network
 * is available, shows a loading message and dialog before calling submitRefund. Cancelling does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

class AppointRefundConfirmListener implements ConfirmDialogListener {

  final AppointRepundActivity activity;
  final ConfirmDialog dialog;

  AppointRefundConfirmListener(AppointRepundActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    this.dialog.dismiss();
    // The dialog is already dismissed on both paths. Without a network only a toast appears, so
    // the user has to open the dialog again to retry.
    if (!NetworkUtil.isNetworkAvailable(this.activity)) {
      NavUtils.showResourceToast(this.activity, R.string.error_no_network);
    } else {
      this.activity.showLoadingMessage(this.activity.getString(R.string.loading_submitting_post));
      this.activity.showLoadingDialog();
      this.activity.submitRefund();
    }
  }

  @Override
  public void onCancel() {

  }
}
