/*
 * Clears retryOrderFlag when its dialog is dismissed, which lets PayStyleHandler show the
 * retry-order dialog again after a later failed payment.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class PayStyleDismissListener implements DialogInterface.OnDismissListener {
    final PayStyleSelectActivity activity;

    PayStyleDismissListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.retryOrderFlag = false;
    }

}
