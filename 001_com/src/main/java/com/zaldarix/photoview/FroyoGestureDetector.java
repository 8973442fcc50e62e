/*
 * Adds pinch-zoom on top of the parent detector. Each touch event goes first to an Android
 * ScaleGestureDetector, whose onScale callback passes the factor and focus point to the inherited
 * mListener. The event then goes to the parent's own handling.
 */
package com.zaldarix.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class FroyoGestureDetector extends EclairGestureDetector {

    protected final ScaleGestureDetector mDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // A NaN or infinite factor is not forwarded; returning false tells the platform
                // detector the event was not handled, so it keeps its previous span and folds this
                // step into the next factor.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the pinch continue; false would make the platform detector
                // ignore the rest of that gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        });
    }

    @Override
    public boolean isScaling() {
        return mDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event before the parent does, and its result is discarded,
        // so the parent's return value alone decides whether the event is consumed.
        mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
