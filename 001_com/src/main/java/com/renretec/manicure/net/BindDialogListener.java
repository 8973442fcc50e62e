/*
 * Button handler for the phone-binding prompt from ErrorHandler.showBindDialog. It differs from
 * the activation listener only in that confirm passes a bundle with "type" set to "bind", so
 * ActiveActivity is opened under the same request code 226 but carries this extra.
 */
package com.renretec.manicure.net;

import android.app.Activity;
import android.os.Bundle;

import com.renretec.manicure.ui.activity.ActiveActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.NavUtils;

final class BindDialogListener implements ConfirmDialogListener {
    final ConfirmDialog dialog;
    final Activity activity;

    BindDialogListener(ConfirmDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        NavUtils.startActivityForResultWithBundle(activity, ActiveActivity.class, 226, bundle);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
