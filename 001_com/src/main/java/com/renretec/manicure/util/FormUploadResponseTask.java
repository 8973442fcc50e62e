/*
 * Runs on the upload handler with the parsed first reply line of a form upload and turns its code
 * into one callback.
 */
package com.renretec.manicure.util;

import android.app.Activity;

import com.renretec.manicure.entity.BaseEntity;

final class FormUploadResponseTask implements Runnable {

    final FormUploadThread task;

    final BaseEntity result;

    final String responseText;

    FormUploadResponseTask(FormUploadThread task, BaseEntity entity, String responseText) {
        this.task = task;
        this.result = entity;
        this.responseText = responseText;
    }

    @Override
    public void run() {
        if (this.result == null && !this.task.finished) {
            this.task.callback.onCode(3);
            return;
        }
        // Code 1 passes the raw reply text to onMessage. Code 1002 maps to 2. Code 1004 maps to 4
        // and opens the login dialog, which casts the thread's context to Activity. Any other code
        // maps to 3. Each callback is skipped once the thread's inherited finished flag is set.
        if (this.result.code == 1) {
            if (!this.task.finished) {
                this.task.callback.onMessage(this.responseText);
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
