/*
 * Draws a column of adapter texts and turns vertical drags and flings into a pixel offset from the
 * current item. rollBy folds every whole row of that offset into a change of currentItem, and
 * setCurrentItem reports each change to the registered listeners. While the finger moves, touch
 * input feeds rollBy directly; after a fast release, a Scroller feeds it on each computeScroll,
 * and settle then snaps the leftover offset to a row. onDraw places every row from currentItem and
 * scrollingOffset together.
 */
package com.renretec.manicure.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts showing visibleItems rows; the row in the middle, between two lines,
 * is the current item. Dragging or flinging rolls it; on release it settles on the row nearest
 * the middle, never past the first or last item.
 */
public class WheelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Called in order of registration on each real change of currentItem, including changes made
     * by drags and flings.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Scroller scroller;
    /**
     * Obtained on the first touch event and recycled at up or cancel, so it lives for one gesture.
     */
    private VelocityTracker velocityTracker;
    private WheelAdapter adapter;
    private int visibleItems = 5;
    /**
     * Row height in px; measuring, rolling and drawing all use it.
     */
    private int itemHeight;
    private int currentItem;
    /** How far, in px, the wheel has rolled from the current item; positive shows later items. */
    private int scrollingOffset;
    /**
     * Finger y of the last touch event, so each move can be turned into a delta.
     */
    private float lastY;
    /**
     * Scroller y already applied, so computeScroll rolls only the new part of the fling.
     */
    private int lastFlingY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp in px; rows are 2.5 times the text size, e.g. 48 px text at a scale of 3 gives 120
        // px rows.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        itemHeight = (int) (textSize * 2.5f);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        // Keeps currentItem in range for the new adapter without telling listeners; with no items
        // it becomes 0, since min(current, -1) is -1 and max(0, -1) is 0.
        currentItem = Math.max(0, Math.min(currentItem, itemCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        // With no items, currentItem stays as it is.
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped; listeners hear only a real change, with the old and
        // the new index.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Rolls by dy px. Each whole item passed makes the next one current; the wheel stops at the
     * first and the last item.
     */
    void rollBy(int dy) {
        scrollingOffset += dy;
        // Integer division truncates toward zero, so -50 px with 40 px rows is -1 step, leaving
        // -10 px after the subtraction below.
        int steps = scrollingOffset / itemHeight;
        int target = currentItem + steps;
        int count = itemCount();
        if (target < 0) {
            target = 0;
            // At the top, the offset may go no further back than item 0.
            scrollingOffset = Math.max(scrollingOffset, -currentItem * itemHeight);
        } else if (target > count - 1) {
            target = Math.max(0, count - 1);
            // At the bottom, the offset may go no further than the last item; e.g. item 3 of 5, 40
            // px rows, a 95 px roll: target clamps to 4, offset to 40, and after the subtraction
            // it is 0.
            scrollingOffset = Math.min(scrollingOffset, (count - 1 - currentItem) * itemHeight);
        }
        // Takes the whole rows that became the new current item out of the offset; e.g. item 2 of
        // 5, 40 px rows, 95 px: target 4, offset 15.
        scrollingOffset -= (target - currentItem) * itemHeight;
        setCurrentItem(target);
        invalidate();
    }

    /** Moves to the row nearest the middle. */
    private void settle() {
        // Past half a row, rolls the rest of the way: an offset of 30 with 40 px rows rolls 10
        // more, making the next item current with offset 0; -30 rolls -10 the other way.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            rollBy(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        // Otherwise the remainder is dropped, snapping back to the current row.
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits exactly visibleItems rows plus padding; resolveSize lets an exact or smaller
        // at-most size from the parent win.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels take no touches, so a parent can handle them.
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A touch stops any running fling where it is.
            scroller.forceFinished(true);
            lastY = event.getY();
            if (getParent() != null) {
                // Keeps parents such as scroll views or pagers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving up gives a positive delta, rolling to later items.
            rollBy((int) (lastY - event.getY()));
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            // In px per second; positive when the finger moves down.
            int velocity = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            // Faster than two rows per second starts a fling; the negated velocity makes a
            // downward flick show earlier items, and the wide bounds leave stopping to
            // computeScroll.
            if (Math.abs(velocity) > itemHeight * 2) {
                scroller.fling(0, 0, 0, -velocity, 0, 0, -100000, 100000);
                lastFlingY = 0;
                postInvalidate();
            } else {
                // A slow release snaps to the nearest row.
                settle();
            }
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Applies only the fling distance since the last frame.
            rollBy(y - lastFlingY);
            lastFlingY = y;
            // At the first item rolling back, or at the last rolling on, rollBy can move no
            // further, so the fling ends early.
            boolean atEnd = currentItem == 0 && scrollingOffset <= 0
                    || currentItem == itemCount() - 1 && scrollingOffset >= 0;
            if (scroller.isFinished() || atEnd) {
                scroller.forceFinished(true);
                settle();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Middle of the rows; the current item is drawn here, between the two lines.
        int centerY = getPaddingTop() + itemHeight * visibleItems / 2;
        // One extra row on each side, so rows sliding in at the edges are drawn; e.g. 5 visible
        // rows draws i = -3..3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text is vertically centred on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= itemCount()) {
                continue;
            }
            // Row i sits i rows from the middle, moved up by the scroll offset.
            float y = centerY + i * itemHeight - scrollingOffset;
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            String text = adapter.getItem(index);
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y + baselineShift, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
