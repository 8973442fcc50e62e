/*
 * Loads the image for the image-code dialog on the password-recovery screen only once the dialog
 * is shown, using the text given at construction.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class FindbackPasswordDialogShowListener implements DialogInterface.OnShowListener {
    final FindbackPasswordActivity activity;
    final String text;

    FindbackPasswordDialogShowListener(FindbackPasswordActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.imageCodeDialog.loadImage(text);
    }
}
