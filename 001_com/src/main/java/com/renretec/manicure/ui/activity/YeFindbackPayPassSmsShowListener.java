/*
 * Dialog show listener that has the image code dialog load its image for the stored value once the
 * dialog appears.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class YeFindbackPayPassSmsShowListener implements DialogInterface.OnShowListener {

    final YeFindbackPayPassSmsActivity activity;
    final String value;

    YeFindbackPayPassSmsShowListener(YeFindbackPayPassSmsActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.imageVcodeDialog.loadImage(value);
    }
}
