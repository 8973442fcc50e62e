/*
 * Loads the image for the image-code dialog only once the dialog is shown, using the text given at
 * construction.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class FastLoginDialogShowListener implements DialogInterface.OnShowListener {
    final FastLoginActivity activity;
    final String text;

    FastLoginDialogShowListener(FastLoginActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.imageCodeDialog.loadImage(text);
    }
}
