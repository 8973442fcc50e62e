/*
 * Maps an ImageUploadTask's parsed reply to StatusCallback calls on the upload handler, with no
 * finished check.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renretec.manicure.entity.ImgResponseEntity;

final class ImageUploadResultTask implements Runnable {

    final ImageUploadTask task;

    final ImgResponseEntity result;

    ImageUploadResultTask(ImageUploadTask task, ImgResponseEntity entity) {
        this.task = task;
        this.result = entity;
    }

    @Override
    public void run() {
        if (this.result == null) {
            this.task.callback.onCode(3);
            return;
        }
        // Code 1 with a fileId calls onResult with an empty first argument and the fileId. Code 1
        // without a fileId, or any unlisted code, gives 3. Code 1002 gives 2. Code 1004 gives 4
        // and opens the login dialog, so the context must be an Activity.
        if (this.result.code == 1) {
            if (!TextUtils.isEmpty(this.result.fileId)) {
                this.task.callback.onResult("", this.result.fileId);
            }
            else {
                this.task.callback.onCode(3);
            }
        }
        else if (this.result.code == 1002) {
            this.task.callback.onCode(2);
        }
        else if (this.result.code == 1004) {
            this.task.callback.onCode(4);
            UploadUtils.showLoginDialog((Activity) this.task.context);
        }
        else {
            this.task.callback.onCode(3);
        }
    }
}
