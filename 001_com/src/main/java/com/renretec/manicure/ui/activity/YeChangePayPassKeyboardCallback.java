/*
 * Image code input listener: cancel does nothing, and submit sends the entered value with the
 * dialog's code type to dispatchVcodeRequest.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ImageInputListener;

class YeChangePayPassKeyboardCallback implements ImageInputListener {

    final YeChangePayPassActivity activity;

    YeChangePayPassKeyboardCallback(YeChangePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onSubmit(String value) {
        activity.dispatchVcodeRequest(activity.imageVcodeDialog.getCodeType(), value);
    }
}
