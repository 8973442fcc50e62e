/*
 * Handles the user's choice after an upload stopped partway. Confirm resets the failure and retry
 * counters and resumes through uploadNext. Cancel also zeroes uploadedCount, clears
 * uploadInProgress and empties both pendingUploads and uploadResults.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

/**
 * 声明:继续上传或者取消上传
 */
class PublishEvaluationDialogListener implements ConfirmDialogListener {

    final PublishEvaluationActivity activity;

    final ConfirmDialog dialog;

    PublishEvaluationDialogListener(PublishEvaluationActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();

        // Only the failure and retry counters restart here, and uploadedCount is kept, so the
        // resumed pass continues counting from the images already sent.
        activity.failedCount = 0;
        activity.retryCount = 0;

            /*
             * 继续上次未完成的上传
             */
        activity.uploadNext();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();

        activity.failedCount = 0;
        activity.retryCount = 0;
        // On cancel the success count also returns to zero, so a later upload counts from the
        // start.
        activity.uploadedCount = 0;
        // 客户放弃操作,重新置回到初使状态
        activity.uploadInProgress = false;

        // pendingUploads is checked for null before it is cleared.
        if (activity.pendingUploads != null) {
            activity.pendingUploads.clear();
        }

        activity.uploadResults.clear();
    }
}
