/*
 * Gesture callbacks for HorizontalListView. Down and fling go straight to the view, drags become
 * horizontal shifts, and taps and long presses become item clicks. Each tap path turns the touch
 * point into a child index and then into an adapter position by adding firstItemPosition.
 * suppressClicks blocks single taps and long presses but not double taps.
 */
package com.renretec.manicure.ui.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView view;

    HorizontalListViewGestureListener(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // What handleDown returns becomes the detector's result for the down event, and the touch
        // listener passes that result on.
        return this.view.handleDown(event);
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
        return this.view.handleFling(downEvent, currentEvent, velocityX, velocityY);
    }


    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent,
            float distanceX, float distanceY) {
    	//手工拖动的状态
        this.view.setTouchScrolling(true);
        //标识预备有手势操作
        this.view.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        this.view.resetState();
        // GestureDetector reports distanceX as the previous x minus the current x, so dragging
        // left gives a positive value. The cast truncates while shiftHorizontal rounds: 2.6 adds 2
        // to scrollX but shifts by 3.
        this.view.scrollX += (int)distanceX;
        //偏移参数
        this.view.shiftHorizontal(Math.round(distanceX));
        this.view.requestLayout();
        return true;

    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        this.view.resetState();
        //监听器
        AdapterView.OnItemClickListener listener = this.view.getOnItemClickListener();
        //point Index 点击元素对应的item的位置
        int pointIndex = this.view.pointToPosition((int)event.getX(), (int)event.getY());
        // Example: with firstItemPosition 10, a tap on child 2 gives position 12.
        if(pointIndex >= 0 && !this.view.suppressClicks) {
            View childView = this.view.getChildAt(pointIndex);
            //指定索引
            int position = pointIndex + this.view.firstItemPosition;
            if(listener != null) {
                listener.onItemClick(this.view, childView, position, this.view.adapter.getItemId(position));
                return true;
            }
        }

        // Reached when the tap misses every item or no item listener is set; the tap then goes to
        // the empty-click listener and the method returns false.
        if(this.view.emptyClickListener != null && !this.view.suppressClicks) {
            this.view.emptyClickListener.onClick(this.view);
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        AdapterView.OnItemClickListener listener = this.view.getOnItemClickListener();
        int pointIndex = this.view.pointToPosition((int)e.getX(), (int)e.getY());
        // A double tap sends the same item click as a single tap, but without resetState or the
        // suppressClicks check.
        if(pointIndex >= 0) {
            View childView = this.view.getChildAt(pointIndex);
            int position = this.view.firstItemPosition + pointIndex;
            if(listener != null) {
                listener.onItemClick(this.view, childView, position, this.view.adapter.getItemId(position));
                return true;
            }
        }

        return super.onDoubleTap(e);
    }


    @Override
    public void onLongPress(MotionEvent e) {
        this.view.resetState();
        int pointIndex = this.view.pointToPosition((int)e.getX(), (int)e.getY());
        if(pointIndex >= 0 && !this.view.suppressClicks) {
            View childView = this.view.getChildAt(pointIndex);
            AdapterView.OnItemLongClickListener listener = this.view.getOnItemLongClickListener();
            if(listener != null) {
                int position = pointIndex + this.view.firstItemPosition;
                boolean handled = listener.onItemLongClick(this.view, childView, position, this.view.adapter.getItemId(position));
                // Haptic feedback happens only when the listener reports that it handled the long
                // press.
                if(handled) {
                    this.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

}
