/*
 * A dismiss listener for PayStyleSelectActivity that does nothing when its dialog closes; the
 * activity it stores is never read.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class PayStyleEmptyDismissListener implements DialogInterface.OnDismissListener {
    final PayStyleSelectActivity activity;

    PayStyleEmptyDismissListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
