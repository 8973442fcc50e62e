/*
 * Posts a BitmapSwapRunnable to the activity's handler and blocks on a one-count latch until it
 * runs, then runs the activity's callback. It must not run on that handler's own thread, which
 * would then wait on itself.
 */
package com.renretec.manicure.ui.activity;

import java.util.concurrent.CountDownLatch;

class WaitForPostRunnable implements Runnable {
    final ImageFilterCropActivity activity;

    WaitForPostRunnable(ImageFilterCropActivity one) {
        activity = one;
    }

    @Override
    public void run() {
        final CountDownLatch latch =
                new CountDownLatch(1);
        activity.handler.post(new BitmapSwapRunnable(this, latch));
        try {
            latch.await();
        } catch (InterruptedException x) {
            // An interruption while waiting is rethrown unchecked, so the callback does not run.
            throw new RuntimeException(x);
        }
        activity.callback.run();
    }

}
