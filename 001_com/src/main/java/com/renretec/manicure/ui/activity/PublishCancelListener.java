/*
 * Cancel handler for the publish dialog that stops uploads in progress. It sets the finished flag
 * on each pending UploadThread, then clears the list and turns uploading off.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.net.UploadThread;

import java.util.Iterator;

class PublishCancelListener implements DialogInterface.OnCancelListener {
    final PublishActivity activity;

    PublishCancelListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Iterator<UploadThread> iterator = activity.pendingUploads.iterator();
        while (iterator.hasNext()) {
            UploadThread thread = iterator.next();
            thread.finished = true;
        }

        activity.pendingUploads.clear();
        activity.uploading = false;
    }
}
