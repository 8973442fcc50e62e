/*
 * Dialog show listener that has the image code dialog load its image for the stored value once the
 * dialog appears.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class YeChangePayPassShowListener implements DialogInterface.OnShowListener {

    final YeChangePayPassActivity activity;
    final String value;

    YeChangePayPassShowListener(YeChangePayPassActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.imageVcodeDialog.loadImage(value);
    }
}
