/*
 * Posts CropperBitmapSyncTask to the activity's handler, blocks until that task counts down the
 * latch, then runs the activity's save task.
 */
package com.renretec.manicure.ui.activity;

import java.util.concurrent.CountDownLatch;

class CropperLayoutTask implements Runnable {
	
	final CropperActivity activity;

    CropperLayoutTask(CropperActivity c) {
        activity = c;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        activity.handler.post(new CropperBitmapSyncTask(this, latch));
        try {
            // This must not run on the handler's own thread: the posted task could then never run
            // and the wait would never end.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.saveTask.run();
    }
}
