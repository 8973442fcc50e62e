/*
 * Reports code 3 after an ImageUploadThread gets a non-200 reply, unless the thread is already
 * finished.
 */
package com.renretec.manicure.util;

final class ImageUploadFailTask implements Runnable {

    final ImageUploadThread task;

    ImageUploadFailTask(ImageUploadThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.finished) {
            this.task.callback.onCode(3);
        }
    }
}
