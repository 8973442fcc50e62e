/*
 * Confirm-dialog callback in the publish flow. Confirming dismisses the dialog, resets the failure
 * and retry counts to 0 and continues with uploadNextImage. Cancelling dismisses it and resets
 * every counter, the uploading flag and both upload collections, the same as the loading dialog's
 * cancel handler.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class PublishDialogListener implements ConfirmDialogListener {
    final PublishActivity activity;
    final ConfirmDialog dialog;

    PublishDialogListener(PublishActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.failedCount = 0;
        activity.retryAttempts = 0;
        activity.uploadNextImage();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.failedCount = 0;
        activity.retryAttempts = 0;
        activity.uploadedCount = 0;
        activity.uploading = false;

        if (activity.uploadTasks != null) {
            activity.uploadTasks.clear();
        }

        activity.pendingUploads.clear();
    }
}
