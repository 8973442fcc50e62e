/*
 * Answers the refund confirmation dialog. Confirm calls submitRefund on the activity reached
 * through the submit click listener and then dismisses the dialog; cancel only dismisses it.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class RefundPasswordDialogListener implements ConfirmDialogListener {

    final RefundSubmitClickListener submitListener;

    final ConfirmDialog dialog;

    RefundPasswordDialogListener(RefundSubmitClickListener submitListener, ConfirmDialog dialog) {
        this.submitListener = submitListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The refund is submitted before the dialog is dismissed.
        submitListener.activity.submitRefund();
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
