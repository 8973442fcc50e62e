/*
 * Posted by ZoomRunnable to set up the crop area. It recomputes the crop rects, configures
 * cropHelper with the captured image matrix, adds it to the crop view and redraws.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Rect;
import android.graphics.RectF;

class ShowCropRunnable implements Runnable {
    final ZoomRunnable parent;

    ShowCropRunnable(ZoomRunnable bar) {
        parent = bar;
    }

    @Override
    public void run() {
        Object[] objects = parent.activity.computeCropRect();
        // The last argument is true only when both aspect sides are non-zero.
        parent.activity.cropHelper.setup(parent.matrix, (Rect) objects[0], (RectF) objects[1], false, !(parent.activity.aspectWidth == 0 || parent.activity.aspectHeight == 0));
        parent.activity.cropImageView.addCropArea(parent.activity.cropHelper);
        parent.activity.cropImageView.invalidate();
        // When the view holds exactly one crop area, that area becomes the focused cropper.
        if (parent.activity.cropImageView.cropAreas.size() == 1) {
            parent.activity.cropper = parent.activity.cropImageView.cropAreas.get(0);
            parent.activity.cropper.setFocused(true);
        }
    }

}
