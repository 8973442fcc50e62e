/*
 * Reports code 3 to an ImageUploadTask callback after a non-200 reply.
 */
package com.renretec.manicure.util;

final class ImageUploadErrorTask implements Runnable {

    final ImageUploadTask task;

    ImageUploadErrorTask(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onCode(3);
    }
}
