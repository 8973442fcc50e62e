/*
 * Runs on the upload handler and maps an ImageUploadThread's parsed reply to one
 * ImageResponseAdapter call, skipping every call once the thread is finished.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renretec.manicure.entity.ImgResponseEntity;

final class ImageUploadResponseTask implements Runnable {

    final ImageUploadThread task;

    final ImgResponseEntity result;

    ImageUploadResponseTask(ImageUploadThread task, ImgResponseEntity entity) {
        this.task = task;
        this.result = entity;
    }

    @Override
    public void run() {
        if (this.result == null) {
            if (!this.task.finished) {
                this.task.callback.onCode(3);
            }
            return;
        }
        // Code 1 with a non-empty fileId passes the whole entity to onImageResponse, while code 1
        // without a fileId counts as failure and gives 3. Code 1002 gives 2. Code 1004 gives 4
        // plus the login dialog, which casts the context to Activity. Anything else gives 3.
        if (this.result.code == 1) {
            if (!TextUtils.isEmpty(this.result.fileId) && !this.task.finished) {
                this.task.callback.onImageResponse(this.result);
            }
            else if (!this.task.finished) {
                this.task.callback.onCode(3);
            }
        }
        else if (this.result.code == 1002 && !this.task.finished) {
            this.task.callback.onCode(2);
        }
        else if (this.result.code == 1004 && !this.task.finished) {
            this.task.callback.onCode(4);
            UploadUtils.showLoginDialog((Activity) this.task.context);
        }
        else if (!this.task.finished) {
            this.task.callback.onCode(3);
        }
    }
}
