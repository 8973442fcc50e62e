/*
 * Runs on the activity's handler to install the crop overlay and redraw the view. When exactly one
 * crop area exists, it becomes the activity's focused crop area.
 */
package com.renretec.manicure.ui.activity;

class CropperOverlayTask implements Runnable {
	
	final CropperMatrixTask outer;

	CropperOverlayTask(CropperMatrixTask cropperMatrixTask) {
		
		this.outer = cropperMatrixTask;
		
	}

	@Override
	public void run() {
		outer.applyCropOverlay();
		outer.activity.cropImageView.invalidate();
		if (outer.activity.cropImageView.cropAreas.size() == 1) {
			outer.activity.cropArea = outer.activity.cropImageView.cropAreas.get(0);
			outer.activity.cropArea.setFocused(true);
		}
	}
}
