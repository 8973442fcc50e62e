package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

/**
 * Dismissing this dialog changes no state.
 */
class PayStyleEmptyDismissListener implements DialogInterface.OnDismissListener {
    final PayStyleSelectActivity activity;

    PayStyleEmptyDismissListener(PayStyleSelectActivity paramPayStyleSelectActivity) {
        this.activity = paramPayStyleSelectActivity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
    }

}
