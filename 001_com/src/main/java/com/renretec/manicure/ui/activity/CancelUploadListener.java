/*
 * When the upload dialog is cancelled, every upload thread in uploadResults is flagged finished,
 * the list is emptied and uploadInProgress is cleared.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.net.UploadThread;

class CancelUploadListener implements DialogInterface.OnCancelListener {

    final PublishEvaluationActivity activity;

    CancelUploadListener(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Threads are flagged before the list is cleared, because once it is cleared they can no
        // longer be reached from here.
        for (UploadThread thread : activity.uploadResults) {
            thread.finished = true;
        }
        activity.uploadResults.clear();
        activity.uploadInProgress = false;
    }
}
