package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

/**
 * Defers loading the image code until the dialog is showing.
 */
class ActiveDialogShowListener implements DialogInterface.OnShowListener {
    final ActiveActivity activity;
    final String url;

    ActiveDialogShowListener(ActiveActivity paramActiveActivity,
                             String paramString) {
        this.activity = paramActiveActivity;
        this.url = paramString;
    }

    @Override
    public void onShow(DialogInterface paramDialogInterface) {
        this.activity.imageCodeDialog.loadImage(this.url);
    }
}
