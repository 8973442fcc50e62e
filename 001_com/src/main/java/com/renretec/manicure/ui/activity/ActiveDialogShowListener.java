/*
 * When the dialog this listener is attached to is shown, it asks the activity's imageCodeDialog to
 * load the image at the URL fixed at construction.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class ActiveDialogShowListener implements DialogInterface.OnShowListener {
    final ActiveActivity activity;
    final String url;

    ActiveDialogShowListener(ActiveActivity activity,
                             String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.activity.imageCodeDialog.loadImage(this.url);
    }
}
