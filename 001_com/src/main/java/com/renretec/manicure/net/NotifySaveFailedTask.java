/*
 * Posted by SaveWatermarkTask when writing the JPEG throws; it reports onFailed on the saver's
 * handler thread if a callback exists.
 */
package com.renretec.manicure.net;

class NotifySaveFailedTask implements Runnable {

    final SaveWatermarkTask task;

    NotifySaveFailedTask(SaveWatermarkTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailed();
        }
    }
}
