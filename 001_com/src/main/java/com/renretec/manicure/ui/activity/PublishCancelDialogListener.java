/*
 * Cancel handler for the publish loading dialog that abandons the upload. It sets the failure,
 * retry and upload counters to 0, clears the uploading flag and empties both upload collections.
 * uploadTasks may be null, so it is checked before clearing.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class PublishCancelDialogListener implements DialogInterface.OnCancelListener {
    final PublishActivity activity;

    PublishCancelDialogListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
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
