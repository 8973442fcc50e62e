/*
 * Every touch goes first through a private tap detector and then on to normal dispatch, where the
 * attacher handles it. The attacher is refreshed whenever the picture or the view size changes, so
 * its fit matches the current drawable and bounds.
 */
package com.renretec.manicure.ui.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zaldarix.photoview.PhotoViewAttacher;

/**
 * ImageView that fits its picture, zooms it by pinching and moves it by dragging (through a
 * PhotoViewAttacher), and reports single taps anywhere on the view.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;
    private final GestureDetector tapDetector;
    private OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new PhotoViewAttacher(this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once the detector is sure no double tap follows;
                // with no listener set, the tap is still consumed.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's return value is ignored, so a tap never stops the event from reaching
        // normal dispatch.
        tapDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call setImageDrawable before attacher is assigned, so null
        // is checked here.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }
}
