/*
 * Closes the QR code dialog held by the detail activity when the bound view is clicked. qrDialog
 * must already exist when the click arrives.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Dialog dismiss click listener for QR code
 */
class DismissDialogClickListener implements View.OnClickListener {

    final MyCounponDetailActivity activity;

    DismissDialogClickListener(MyCounponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qrDialog.dismiss();
    }
}
