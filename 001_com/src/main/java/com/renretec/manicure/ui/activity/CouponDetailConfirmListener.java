/*
 * Handles the answer from the cancel dialog on the coupon detail screen. Confirming prepares the
 * activity, asks it to cancel the order whose id it holds, and then closes the dialog; declining
 * does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

/**
 * Cancellation dialog confirm listener
 */
class CouponDetailConfirmListener implements ConfirmDialogListener {

    final MyCounponDetailActivity activity;
    final ConfirmDialog dialog;

    CouponDetailConfirmListener(MyCounponDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        activity.prepareCancel();
        activity.cancelOrder(activity.orderId);
        dialog.cancel();
    }

    @Override
    public void onCancel() {
    }
}
