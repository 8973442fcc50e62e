/*
 * Callbacks a detector sends as drags and pinch scales happen.
 */
package com.zaldarix.photoview;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);
}
