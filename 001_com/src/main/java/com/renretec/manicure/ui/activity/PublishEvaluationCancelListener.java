/*
 * Cancel handler for the evaluation publish dialog. It sets failedCount, retryCount and
 * uploadedCount to 0 and clears uploadInProgress. It empties pendingUploads when that is not null,
 * and always empties uploadResults.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class PublishEvaluationCancelListener implements DialogInterface.OnCancelListener {
    final PublishEvaluationActivity activity;

    PublishEvaluationCancelListener(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.failedCount = 0;
        activity.retryCount = 0;
        activity.uploadedCount = 0;
        activity.uploadInProgress = false;

        if (activity.pendingUploads != null) {
            activity.pendingUploads.clear();
        }

        activity.uploadResults.clear();
    }
}
