/*
 * Turns raw touch events into onDrag deltas for one tracked pointer. ACTION_DOWN records the first
 * finger's id and position. Each move measures the offset from the last tracked point; once that
 * offset reaches the touch slop, the drag starts, and every later move reports its delta and moves
 * the tracked point. When the tracked finger lifts while others stay down, tracking moves to
 * pointer 0 or 1.
 */
package com.zaldarix.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports drags of the first finger still down; a drag starts once it moves past the touch slop.
 */
public class EclairGestureDetector implements GestureDetector {

    protected OnGestureListener mListener;
    private final float mTouchSlop;
    private int mActivePointerId = -1;
    private float mLastX;
    private float mLastY;
    private boolean mIsDragging;

    public EclairGestureDetector(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mActivePointerId = ev.getPointerId(0);
            track(ev, 0);
            mIsDragging = false;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            if (ev.getPointerId(ev.getActionIndex()) == mActivePointerId) {
                // Takes index 1 when the lifted finger is at index 0, and index 0 otherwise.
                // Re-reading that finger's position keeps the next delta from jumping by the gap
                // between fingers.
                int other = ev.getActionIndex() == 0 ? 1 : 0;
                mActivePointerId = ev.getPointerId(other);
                track(ev, other);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // findPointerIndex returns -1 when the id is no longer present, and max then falls
            // back to index 0.
            int index = Math.max(0, ev.findPointerIndex(mActivePointerId));
            float dx = ev.getX(index) - mLastX;
            float dy = ev.getY(index) - mLastY;
            if (!mIsDragging) {
                mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
            }
            if (mIsDragging) {
                if (!isScaling() && mListener != null) {
                    mListener.onDrag(dx, dy);
                }
                // The tracked point moves only while dragging, so before the slop is reached the
                // offset adds up from the down point. With a slop of 8, moves to x=5 and then x=10
                // ignore the first move, and onDrag then gets dx 10.
                track(ev, index);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mActivePointerId = -1;
            mIsDragging = false;
            break;
        }
        return true;
    }

    private void track(MotionEvent ev, int index) {
        mLastX = ev.getX(index);
        mLastY = ev.getY(index);
    }
}
