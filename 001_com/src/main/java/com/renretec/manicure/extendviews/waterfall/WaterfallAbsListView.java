/*
 * Scrolls adapter views placed at frames computed by a subclass. layoutChildren measures every
 * position whose height is unknown, has computeFrames place them, clamps scrollOffset, attaches
 * and re-measures the on-screen run, and repeats when a height changed. Drags in onTouchEvent and
 * fling steps in computeScroll only move scrollOffset and lay out again. An adapter change sets
 * dataChanged, so the next layout drops every child, height and frame.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A vertically scrolling list of adapter views placed at frames that a subclass computes
 * (computeFrames). Only the run of positions from the first to the last one on screen is attached;
 * views that leave it go to a scrap heap per view type and come back as convert views.
 */
public abstract class WaterfallAbsListView extends WaterfallAdapterView<ListAdapter> {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /** Frames in content coordinates (y counted from the top of the content), per position. */
    int[] lefts = new int[0];
    int[] tops = new int[0];
    int[] widths = new int[0];
    /** Measured height per position; -1 until measured. */
    int[] heights = new int[0];
    /**
     * Total content height set by computeFrames; scrollOffset runs from 0 to contentHeight minus
     * the view height.
     */
    int contentHeight;
    /** How far the content is scrolled up. */
    int scrollOffset;
    /** Distance from the top at which setSelection puts its position. */
    int selectionOffset;

    private ListAdapter adapter;
    /**
     * Set by the adapter observer, by setAdapter and by a size change. The next layoutChildren
     * then discards all frames and heights.
     */
    private boolean dataChanged;
    private final SparseArray<ArrayList<View>> scrap = new SparseArray<ArrayList<View>>();
    /** View type each adapter view was made for, so it goes back to the right heap. */
    private final HashMap<View, Integer> viewTypes = new HashMap<View, Integer>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // requestLayout defers the rebuild to the next layout pass instead of doing it inside
            // the notification.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    private WaterfallScrollListener scrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private final OverScroller flingScroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * -2 means no pending selection; -1 and other negative values scroll to the top.
     */
    private int pendingSelection = -2;
    private Drawable selector;
    /**
     * Bounds of the pressed child for the selector; empty when nothing is pressed.
     */
    private final Rect selectorRect = new Rect();

    public WaterfallAbsListView(Context context) {
        this(context, null);
    }

    public WaterfallAbsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterfallAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flingScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
        setClipToPadding(true);
    }

    /**
     * Fills lefts, tops and widths for every position from heights, and sets contentHeight.
     */
    abstract void computeFrames(int count);

    /** Width a position's view is measured at before its frame is known. */
    abstract int widthFor(int position);

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // Old views belong to the old adapter's view types, so the children, scrap heaps and
        // recorded types are all dropped, and the list returns to the top.
        removeAllViewsInLayout();
        scrap.clear();
        viewTypes.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        firstPosition = 0;
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    public void setOnScrollListener(WaterfallScrollListener listener) {
        scrollListener = listener;
    }

    public void setSelector(int resId) {
        selector = getResources().getDrawable(resId);
        selector.setCallback(this);
    }

    /**
     * Scrolls so position stands selectionOffset below the top; a negative position scrolls to the
     * very top.
     */
    public void setSelection(int position) {
        flingScroller.abortAnimation();
        // Before the first layout, for an out-of-range position, or while a layout is pending, the
        // position is stored and applied once frames exist.
        if (tops.length == 0 || position >= tops.length || isLayoutRequested()) {
            pendingSelection = position;
            requestLayout();
            return;
        }
        // For example, tops[5] of 800, top padding 10 and selectionOffset 0 give scrollOffset 790;
        // layoutChildren then clamps it to the scroll range.
        scrollOffset = position < 0 ? 0 : tops[position] - getPaddingTop() - selectionOffset;
        layoutChildren();
    }

    /** Top of the first attached child, 0 with none. */
    int getScrollChildTop() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a height limit, the view asks for its content height as known from the last
        // layout, which is 0 before any layout.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            // A new size changes column widths, so every height must be measured again.
            dataChanged = true;
        }
        layoutChildren();
    }

    /**
     * Measures what is unknown, computes the frames, attaches the positions on screen and places
     * them. A child whose height changes on re-measuring moves the frames after it, so the pass
     * repeats (at most three times).
     */
    void layoutChildren() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (dataChanged) {
            dataChanged = false;
            // Children are recycled before removal so their views return to the scrap heaps for
            // the fresh measuring below.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                recycle(getChildAt(i));
            }
            removeAllViewsInLayout();
            // All frame arrays are resized to the new count, and -1 marks each height as
            // unmeasured.
            heights = new int[count];
            Arrays.fill(heights, -1);
            lefts = new int[count];
            tops = new int[count];
            widths = new int[count];
        }
        // If the last pass still sees a height change, the loop ends anyway and children are
        // placed with the frames from that pass.
        for (int pass = 0; pass < 3; pass++) {
            for (int p = 0; p < count; p++) {
                if (heights[p] < 0) {
                    View view = obtainView(p);
                    heights[p] = measure(view, widthFor(p));
                    // A view that already has a parent is left where it is; only a detached view
                    // goes back to the heap.
                    if (view.getParent() == null) {
                        recycle(view);
                    }
                }
            }
            computeFrames(count);
            // Applied after computeFrames because it needs tops. A position outside 0 to count - 1
            // goes to the top.
            if (pendingSelection != -2) {
                scrollOffset = pendingSelection < 0 || pendingSelection >= count ? 0
                        : tops[pendingSelection] - getPaddingTop() - selectionOffset;
                pendingSelection = -2;
            }
            // Clamping here keeps the offset valid after the content shrank or the view grew.
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollOffset()));
            if (!attachVisible(count)) {
                break;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int p = firstPosition + i;
            // Converts content coordinates to view coordinates: tops 1200 with scrollOffset 1000
            // places the child at 200.
            int top = tops[p] - scrollOffset;
            child.layout(lefts[p], top, lefts[p] + child.getMeasuredWidth(), top + heights[p]);
        }
        invalidate();
        if (scrollListener != null) {
            // Reports on every layout, including each scroll step: the first visible position, the
            // attached count and the total count.
            scrollListener.onScroll(this, firstPosition, getChildCount(), count);
        }
    }

    int maxScrollOffset() {
        // Content 3000 high in a view 1920 high gives 1080. Shorter content gives 0, so the list
        // cannot scroll.
        return Math.max(0, contentHeight - getHeight());
    }

    /**
     * Attaches the run of positions whose frames meet the screen. Returns true when a re-measured
     * child changed its height.
     */
    private boolean attachVisible(int count) {
        int first = -1;
        int last = -1;
        int top = scrollOffset;
        // The window is [scrollOffset, scrollOffset + height). A height of at least 1 keeps the
        // window non-empty before the view has a size.
        int bottom = scrollOffset + Math.max(getHeight(), 1);
        // Every position between the first and last match is attached, even one whose own frame
        // lies off screen. The children stay a contiguous run, so child i is position
        // firstPosition + i.
        for (int p = 0; p < count; p++) {
            // A 0-high frame at the top edge (the pull header) counts as on screen.
            if (tops[p] < bottom && (tops[p] + heights[p] > top || heights[p] == 0 && tops[p] >= top)) {
                if (first < 0) {
                    first = p;
                }
                last = p;
            }
        }
        // Detach children outside [first, last].
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Indices are read against the old firstPosition. Walking backwards keeps the lower
            // indices valid while children are removed.
            int p = firstPosition + i;
            if (first < 0 || p < first || p > last) {
                View child = getChildAt(i);
                removeViewInLayout(child);
                recycle(child);
            }
        }
        // With nothing on screen, all children are gone, firstPosition resets to 0, and no height
        // is reported as changed.
        if (first < 0) {
            firstPosition = 0;
            return false;
        }
        // The surviving children are the old run cut to [first, last], so they start at the larger
        // of the old firstPosition and first. The values -1 and -2 make the range empty when no
        // child survived.
        int attachedFirst = getChildCount() == 0 ? -1 : Math.max(firstPosition, first);
        int attachedLast = attachedFirst < 0 ? -2 : attachedFirst + getChildCount() - 1;
        boolean changed = false;
        int index = 0;
        for (int p = first; p <= last; p++, index++) {
            View child;
            if (p >= attachedFirst && p <= attachedLast) {
                child = getChildAt(index);
                // A kept child is re-measured only if it asked for layout or its width no longer
                // matches its position.
                if (!child.isLayoutRequested() && child.getMeasuredWidth() == widthFor(p)) {
                    continue;
                }
            } else {
                child = obtainView(p);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                // addViewInLayout rejects a view that already has a parent, so a view the adapter
                // hands back while still attached here is detached first.
                if (child.getParent() == this) {
                    removeViewInLayout(child);
                }
                // Inserting at index keeps new positions in order before the kept run. Passing
                // true suppresses a new layout request during layout.
                addViewInLayout(child, index, params, true);
            }
            int height = measure(child, widthFor(p));
            // A changed height moves the frames below it, so the caller runs another pass.
            if (height != heights[p]) {
                heights[p] = height;
                changed = true;
            }
        }
        firstPosition = first;
        return changed;
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        // Negative types, which PullListView gives its headers and footers, get no convert view.
        // Otherwise the last scrapped view of the type is reused.
        ArrayList<View> heap = type < 0 ? null : scrap.get(type);
        View convertView = heap == null || heap.isEmpty() ? null : heap.remove(heap.size() - 1);
        View view = adapter.getView(position, convertView, this);
        // Records the type so recycle can file the view under the heap it came from.
        viewTypes.put(view, type);
        return view;
    }

    /**
     * Callers detach the view themselves; this method only files it. A view with no recorded type
     * or with a negative type is not kept.
     */
    private void recycle(View view) {
        Integer type = viewTypes.get(view);
        if (type == null || type < 0) {
            return;
        }
        ArrayList<View> heap = scrap.get(type);
        if (heap == null) {
            heap = new ArrayList<View>();
            scrap.put(type, heap);
        }
        heap.add(view);
    }

    private int measure(View view, int width) {
        LayoutParams params = view.getLayoutParams();
        // A fixed layout height is measured exactly. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they are measured unbounded and the view picks its own height.
        int heightSpec = params != null && params.height >= 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void scrollContentTo(int offset) {
        int clamped = Math.max(0, Math.min(offset, maxScrollOffset()));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            layoutChildren();
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            // A touch that lands on a running fling catches the list at once and takes the events
            // from the children.
            dragging = !flingScroller.isFinished();
            flingScroller.abortAnimation();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                // lastY restarts at the slop crossing, so the slop distance itself does not scroll
                // the content.
                lastY = ev.getY();
            }
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            dragging = dragging || !flingScroller.isFinished();
            flingScroller.abortAnimation();
            // Highlights the child under the finger until the touch ends or turns into a drag.
            View pressed = childAt(ev.getX(), ev.getY());
            if (pressed != null && selector != null) {
                selectorRect.set(pressed.getLeft(), pressed.getTop(), pressed.getRight(), pressed.getBottom());
                selector.setState(new int[] { android.R.attr.state_pressed });
                invalidate();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                clearSelector();
            }
            if (dragging) {
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                // Moving the finger up scrolls the content up: lastY 500 and y 480 add 20 to
                // scrollOffset.
                scrollContentTo(scrollOffset + (int) (lastY - ev.getY()));
            }
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity && maxScrollOffset() > 0) {
                    // The sign flips because an upward finger has a negative y velocity but must
                    // raise scrollOffset. The scroller is bounded to 0 through maxScrollOffset.
                    flingScroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxScrollOffset());
                    setScrollState(SCROLL_STATE_FLING);
                    postInvalidate();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
            } else {
                // A touch that never passed the slop is a tap on the child under it, reported with
                // that child's adapter position.
                View child = childAt(ev.getX(), ev.getY());
                if (child != null) {
                    int position = firstPosition + indexOfChild(child);
                    performItemClick(child, position, getAdapter().getItemId(position));
                }
            }
            endTouch();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                setScrollState(SCROLL_STATE_IDLE);
            }
            endTouch();
            break;
        default:
            break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        clearSelector();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void clearSelector() {
        if (!selectorRect.isEmpty()) {
            selectorRect.setEmpty();
            invalidate();
        }
    }

    private View childAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void computeScroll() {
        if (!flingScroller.isFinished() && flingScroller.computeScrollOffset()) {
            // Each step moves to the scroller's position. Posting another invalidate keeps the
            // steps coming until the fling ends, and then the state returns to idle.
            scrollContentTo(flingScroller.getCurrY());
            if (flingScroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (selector != null && !selectorRect.isEmpty()) {
            selector.setBounds(selectorRect);
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == selector || super.verifyDrawable(who);
    }
}
