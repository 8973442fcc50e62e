/*
 * Sets up the crop rectangle for CropperActivity. run() captures the image view's current matrix
 * and posts CropperOverlayTask. That task calls applyCropOverlay on the handler to replace any old
 * crop area with a new centred one. The area is kept in activity.cropAreaBackup so the next call
 * can remove it first.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renretec.manicure.ui.view.cropper.CropArea;

class CropperMatrixTask implements Runnable {
	final CropperActivity activity;
	Matrix imageMatrix;

	float scale;

	CropperMatrixTask(CropperActivity activity) {
		this.activity = activity;
		scale = 1F;
	}

	// Replaces the crop overlay with a centred one covering 4/5 of the shorter side, honouring the aspect ratio
	final void applyCropOverlay() {
		if (activity.cropAreaBackup != null) {
			activity.cropImageView.removeCropArea(activity.cropAreaBackup);
		}
		activity.cropAreaBackup = new CropArea(
				activity.cropImageView);
		if (activity.cropHead) {
			activity.cropAreaBackup.setResizable(false);
		}
		if (activity.cropShopGetback) {
			activity.cropAreaBackup.setResizable(false);
		} 
		int bitmapWidth = activity.sourceBitmap.getWidth();
		int bitmapHeight = activity.sourceBitmap.getHeight();
		Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
		// Example: a 1000x600 bitmap gives 4*600/5 = 480 for both sides before the aspect ratio is
		// applied. With aspectX 16 and aspectY 9 the height becomes 480*9/16 = 270.
		int cropWidth = 4 * Math.min(bitmapWidth, bitmapHeight) / 5;
		int cropHeight = cropWidth;
		if ((activity.aspectX != 0) && (activity.aspectY != 0)) {
			if (activity.aspectX > activity.aspectY) {
				cropHeight = cropWidth * activity.aspectY / activity.aspectX;
			} else {
				cropWidth = cropWidth * activity.aspectX / activity.aspectY;
			}
		}
		// Centring that 480x270 box in 1000x600 gives left 260 and top 165.
		int left = (bitmapWidth - cropWidth) / 2;
		int top = (bitmapHeight - cropHeight) / 2;
		RectF rectf = new RectF(left, top, left + cropWidth, top + cropHeight);
		activity.cropAreaBackup.setup(imageMatrix, rect, rectf, activity.busy,
				((activity.aspectX != 0) && (activity.aspectY != 0)));
		activity.cropImageView.addCropArea(activity.cropAreaBackup);
	}

	@Override
	public void run() {
		imageMatrix = activity.cropImageView.getImageMatrix();
		scale = 1.0F / scale;
		activity.handler.post(new CropperOverlayTask(this));
	}
}
