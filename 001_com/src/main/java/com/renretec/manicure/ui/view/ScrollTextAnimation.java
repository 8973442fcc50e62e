/*
 * Animation that slides the scrolling text view vertically by its own height, using a Camera
 * translation applied to each frame's matrix. With reverse set it slides in toward rest, otherwise
 * it slides out from rest; upward picks the sign of the movement.
 */
package com.renretec.manicure.ui.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 首页主页面上的自动切换公告内容，滚动条效果
 *
 */
class ScrollTextAnimation extends Animation {
    private float viewWidth;
    final AutoVerticalScrollTextView view;
    private float viewHeight;
    private Camera camera;
    private final boolean reverse;
    private final boolean upward;

    public ScrollTextAnimation(AutoVerticalScrollTextView view, boolean reverse, boolean upward) {
        this.view = view;
        this.reverse = reverse;
        this.upward = upward;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float w = this.viewWidth;
        float h = this.viewHeight;
        Camera camera = this.camera;
        // Example with a height of 40 and upward true, at time 0.5: the offset is 20, or -20 when
        // reverse is set.
        int direction = this.upward?1:-1;
        Matrix matrix = transformation.getMatrix();
        //为了设置逆向的滚动
        this.camera.save();
        if(this.reverse) {
            camera.translate(0.0F, (float)direction * this.viewHeight * (interpolatedTime - 1.0F), 0.0F);
        } else {
            camera.translate(0.0F, (float)direction * this.viewHeight * interpolatedTime, 0.0F);
        }

        camera.getMatrix(matrix);
        // restore pairs with save, so each frame's translate starts fresh instead of adding up.
        camera.restore();
        matrix.preTranslate(-w, -h);
        matrix.postTranslate(w, h);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
        // The sizes are read from the text view when the animation starts, not taken from
        // initialize's width and height.
        this.viewHeight = (float)this.view.getHeight();
        this.viewWidth = (float)this.view.getWidth();
    }
}
