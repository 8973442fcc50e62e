/*
 * Show listener that calls showAltButtons on the held ConfirmDialog. Hooking the show event means
 * the call happens once the dialog is displayed rather than when it is built.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.ui.dialog.ConfirmDialog;

class YeMyShowListener implements DialogInterface.OnShowListener {

    final YeMyActivity activity;
    final ConfirmDialog dialog;

    YeMyShowListener(YeMyActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.showAltButtons();
    }
}
