/*
 * Handles a settings confirmation dialog: both buttons dismiss it, and only confirm goes on to
 * reload the settings.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class SettingConfirmDialogListener implements ConfirmDialogListener {
    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingConfirmDialogListener(SettingActivity se, ConfirmDialog con) {
        this.activity = se;
        this.dialog = con;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before loadSettings runs.
        dialog.dismiss();
        activity.loadSettings();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
