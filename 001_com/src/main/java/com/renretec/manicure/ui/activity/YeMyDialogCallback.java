/*
 * Listener for a ConfirmDialog used by YeMyActivity. It keeps the dialog so that onConfirm
 * dismisses that same instance, while onCancel does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class YeMyDialogCallback implements ConfirmDialogListener {

    final YeMyActivity activity;
    final ConfirmDialog dialog;

    YeMyDialogCallback(YeMyActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }
}
