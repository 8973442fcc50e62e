/*
 * Answers cancelDialog on PayStyleSelectActivity. Both buttons dismiss the dialog first; confirm
 * then finishes the activity, while cancel opens the main activity through NavUtils without
 * finishing this one.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.NavUtils;

class PayStyleDialogListener implements ConfirmDialogListener {
    final PayStyleSelectActivity activity;

    PayStyleDialogListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.cancelDialog.dismiss();
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        this.activity.cancelDialog.dismiss();
        NavUtils.startMainActivity(this.activity);
    }
}
