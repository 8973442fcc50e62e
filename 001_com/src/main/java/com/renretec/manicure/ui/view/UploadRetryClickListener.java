/*
 * Turns a click on the attached view into a call to the captured OnCloseListener's onClose.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class UploadRetryClickListener implements View.OnClickListener {
    final OnCloseListener callback;

    UploadRetryClickListener(OnCloseListener onCloseListener) {
        this.callback = onCloseListener;
    }

    @Override
    public void onClick(View v) {
        this.callback.onClose();
    }
}
