/*
 * Posted by SaveWatermarkTask when the source image cannot be decoded; it reports onFailed if a
 * callback was given.
 */
package com.renretec.manicure.net;

class NotifyBitmapMissingTask implements Runnable {

    final SaveWatermarkTask task;

    NotifyBitmapMissingTask(SaveWatermarkTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailed();
        }
    }
}
