/*
 * Sends the image code typed into the dialog, together with the dialog's code type, to
 * FastLoginActivity.requestVcode; cancelling does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ImageInputListener;

class FastLoginCallbackListener implements ImageInputListener {
    final FastLoginActivity activity;

    FastLoginCallbackListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSubmit(String value) {
        activity.requestVcode(activity.imageCodeDialog.getCodeType(), value);
    }
}
