/*
 * Sends the image code typed into the dialog, together with the dialog's code type, to
 * FindbackPasswordActivity.requestVcode; cancelling the dialog does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ImageInputListener;

class FindbackPasswordCallbackListener implements ImageInputListener {
    final FindbackPasswordActivity activity;

    FindbackPasswordCallbackListener(FindbackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSubmit(String imageCode) {
        activity.requestVcode(activity.imageCodeDialog.getCodeType(), imageCode);
    }
}
