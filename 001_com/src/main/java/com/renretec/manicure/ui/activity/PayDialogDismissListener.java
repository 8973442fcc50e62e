/*
 * Dismiss listener for the pay dialog whose onDismiss body is empty, so the dialog closing
 * triggers nothing here.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class PayDialogDismissListener implements DialogInterface.OnDismissListener {
    
    final OrderPayActivity activity;
    
    PayDialogDismissListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
