/*
 * Declares the touch contract: feed motion events, ask whether scaling, set the gesture listener.
 */
package com.zaldarix.photoview;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean isScaling();

    public boolean onTouchEvent(MotionEvent ev);

    public void setOnGestureListener(OnGestureListener listener);
}
