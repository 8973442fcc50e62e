/*
 * Button handler for the activation prompt built by ErrorHandler.showActivateDialog: each button
 * first dismisses the dialog it holds, then confirm opens ActiveActivity for a result with request
 * code 226, while cancel only closes the dialog.
 */
package com.renretec.manicure.net;

import android.app.Activity;

import com.renretec.manicure.ui.activity.ActiveActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.NavUtils;

final class ActivateDialogListener implements ConfirmDialogListener {
    final ConfirmDialog dialog;
    final Activity activity;

    ActivateDialogListener(ConfirmDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        NavUtils.startActivityForResultGuarded(activity, ActiveActivity.class, 226);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
