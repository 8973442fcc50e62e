/*
 * Reports code 3 to an ImageUploadTask callback when its upload throws an exception.
 */
package com.renretec.manicure.util;

final class ImageUploadExceptionTask implements Runnable {

    final ImageUploadTask task;

    ImageUploadExceptionTask(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onCode(3);
    }
}
