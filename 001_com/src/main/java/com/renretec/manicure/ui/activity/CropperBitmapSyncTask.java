/*
 * CropperLayoutTask posts this task to the activity's handler. It recentres the crop image when
 * the view sits at scale 1, then releases the latch that the layout task is blocked on.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropperBitmapSyncTask implements Runnable {
	
	final CropperLayoutTask  outer;
	
	final CountDownLatch latch;

	CropperBitmapSyncTask(CropperLayoutTask cropperLayoutTask,
			CountDownLatch latch) {
		this.outer = cropperLayoutTask;
		this.latch = latch;
	}

	@Override
	public void run() {
		Bitmap bitmap = outer.activity.sourceBitmap;
		if ((bitmap != outer.activity.sourceBitmap) && (bitmap != null)) {
			outer.activity.cropImageView.setBitmapResetBase(bitmap, true);
			outer.activity.sourceBitmap.recycle();
			outer.activity.sourceBitmap = bitmap;
		}
		if (outer.activity.cropImageView.getScale() == 1F) {
			outer.activity.cropImageView.center(true, true);
		}
		// Counting down last lets the waiting thread go on only after the view work above has
		// finished.
		latch.countDown();
	}
}
