/*
 * Runs on the crop activity's handler on behalf of WaitForPostRunnable. It re-centres the crop
 * view when its scale is exactly 1, then counts down the latch that the waiting thread blocks on.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSwapRunnable implements Runnable {
    final WaitForPostRunnable parent;
    final CountDownLatch latch;

    BitmapSwapRunnable(WaitForPostRunnable foo, CountDownLatch bar) {
        parent = foo;
        latch = bar;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageFilterActivity.currentBitmap;
        if (bitmap != ImageFilterActivity.currentBitmap && bitmap != null) {
            parent.activity.cropImageView.setBitmap(bitmap, true);
            ImageFilterActivity.currentBitmap.recycle();
            ImageFilterActivity.currentBitmap = bitmap;
        }
        if (parent.activity.cropImageView.getScale() == 1.0F) {
            parent.activity.cropImageView.center(true, true);
        }
        // The countdown must come last so that the waiting thread resumes only after the view has
        // been updated.
        latch.countDown();
    }

}
