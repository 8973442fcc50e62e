/*
 * Reports code 3 after an ImageUploadThread upload throws, unless that thread's finished flag is
 * already set.
 */
package com.renretec.manicure.util;

final class ImageUploadExceptionFailTask implements Runnable {

    final ImageUploadThread task;

    ImageUploadExceptionFailTask(ImageUploadThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.finished) {
            this.task.callback.onCode(3);
        }
    }
}
