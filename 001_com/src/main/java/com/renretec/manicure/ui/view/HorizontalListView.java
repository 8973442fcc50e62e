/*
 * Builds one child for every adapter item, all in a single row, and scrolls by changing scrollX
 * and laying out again. handleFling starts the Scroller; each layout pass takes the scroller's
 * current x, clamps scrollX to 0..maxX, places the children, and posts layoutRunnable while the
 * scroller is still running. Children are built afresh from the adapter with no view reuse
 * whenever valid is false or dataChanged is set.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of adapter views, dividerWidth apart, scrolled sideways by dragging or flinging. scrollX is
 * how far the row is moved left; layout places every child from it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position of child 0; every item has a child, so it stays 0. */
    int firstItemPosition;
    /**
     * Offset in px of the row's left edge, kept within 0..maxX by onLayout; setSelection and a
     * running scroller change it, and layout applies it.
     */
    int scrollX;
    boolean dataChanged;
    /** False until the children are built for the adapter's current data. */
    boolean valid;
    boolean suppressClicks;
    View.OnClickListener emptyClickListener;
    final GestureDetector gestureDetector;

    private final Scroller scroller;
    private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
    private final Runnable layoutRunnable = new HorizontalListViewLayoutRunnable(this);
    private Drawable divider;
    private int dividerWidth;
    /**
     * Largest scrollX: the row's total width plus padding minus the view width, or 0 when
     * everything fits.
     */
    private int maxX;
    private boolean touchScrolling;
    private ScrollState currentScrollState = ScrollState.SCROLL_STATE_IDLE;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
        setOnTouchListener(new HorizontalListViewTouchListener(this));
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Clearing valid and scrollX makes the next layout rebuild every child for the new adapter
        // from the start of the row.
        valid = false;
        scrollX = 0;
        clearViews();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls the row so position's view starts at the left edge. */
    @Override
    public void setSelection(int position) {
        // An index with no child, such as one past the end, is ignored. Otherwise scrollX grows by
        // the child's distance from the left padding, e.g. left 250 and padding 10 add 240; layout
        // then clamps it to maxX, so the last items may stop short of the left edge.
        View child = getChildAt(position - firstItemPosition);
        if (child != null) {
            scrollX += child.getLeft() - getPaddingLeft();
            requestLayout();
        }
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        // The drawable's width is used only when no width was set before; a later setDividerWidth
        // overrides it.
        if (divider != null && dividerWidth == 0) {
            dividerWidth = divider.getIntrinsicWidth();
        }
        requestLayout();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    void clearViews() {
        // The InLayout removal requests no new layout, which matters because onLayout calls this
        // too.
        removeAllViewsInLayout();
    }

    /** Lets go of a pressed child. */
    void resetState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        refreshDrawableState();
    }

    void setTouchScrolling(boolean touchScrolling) {
        this.touchScrolling = touchScrolling;
    }

    void setCurrentScrollState(ScrollState state) {
        currentScrollState = state;
    }

    /** Moves the children at once by -dx; the next layout places them from scrollX. */
    void shiftHorizontal(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(-dx);
        }
        invalidate();
    }

    /** Index of the child under (x, y), -1 for none. */
    int pointToPosition(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /** A touch that stops a fling does not click. */
    boolean handleDown(MotionEvent event) {
        // isFinished is read before forceFinished, which would otherwise make it report finished.
        suppressClicks = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        return true;
    }

    boolean handleFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
        // Velocity is negated because a leftward swipe (negative velocity) must increase scrollX;
        // the fling is bounded to 0..maxX.
        scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A fling started by this gesture keeps its state; layout sets it to idle once the
            // scroller ends.
            if (touchScrolling && currentScrollState != ScrollState.SCROLL_STATE_FLING) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            touchScrolling = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a height that is not exact, the height comes from the first item measured without
        // limits, plus vertical padding, then fitted to the spec by resolveSize.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
                && adapter.getCount() > 0) {
            // Before the first layout there are no children, so a view is fetched from the adapter
            // only to be measured.
            View first = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, null, this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (!valid || dataChanged) {
            clearViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Children without layout params get wrap_content width and the full height.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
            valid = true;
            dataChanged = false;
        }
        // computeScrollOffset advances the scroller to the current time and returns false once it
        // is done, so scrollX follows the scroller only while it runs.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int total = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width in the params is used exactly; wrap_content and match_parent (negative
            // values) let the child choose its width.
            int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += child.getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
        }
        // Example: three 100px children, dividers of 10, no padding and a width of 250 give total
        // 320 and maxX 70.
        maxX = Math.max(0, total + getPaddingRight() - getWidth());
        scrollX = Math.max(0, Math.min(scrollX, maxX));
        int x = getPaddingLeft() - scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
            x += child.getMeasuredWidth() + dividerWidth;
        }
        // Posting layoutRunnable schedules the next frame of a fling; when the scroller has
        // finished, a fling state returns to idle.
        if (!scroller.isFinished()) {
            post(layoutRunnable);
        } else if (currentScrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerWidth == 0) {
            return;
        }
        // Dividers sit only between children, in the gap right of each child but the last, as tall
        // as that child.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
            divider.draw(canvas);
        }
    }
}
