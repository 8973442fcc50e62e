/*
 * Captures the crop view's current image matrix, replaces scale with its reciprocal, and posts a
 * ShowCropRunnable that uses that matrix to place the crop area.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Matrix;

class ZoomRunnable implements Runnable {
    final ImageFilterCropActivity activity;
    Matrix matrix;
    float scale;

    ZoomRunnable(ImageFilterCropActivity foo) {
        this.activity = foo;
        this.scale = 1.0F;
    }

    @Override
    public void run() {
        matrix = activity.cropImageView.getImageMatrix();
        scale = 1.0F / this.scale;
        activity.handler.post(new ShowCropRunnable(this));
    }

}
