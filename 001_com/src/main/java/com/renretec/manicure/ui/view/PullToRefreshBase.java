/*
 * Abstract vertical LinearLayout that places a pull header above a content view built by a
 * subclass, hides the header with negative top padding, and lets a downward drag scroll it into
 * view. onInterceptTouchEvent decides when a vertical drag starts and steals the gesture.
 * onTouchEvent turns each move into half-distance scrolling through updateScrollPosition and flips
 * the header between its pull and release labels. On release past the header height it enters
 * REFRESHING and calls the OnRefreshListener; otherwise SmoothScrollRunnable animates back to 0.
 * Subclasses supply the content view and the readiness checks, and a refresh ends through
 * cancelPull or resetHeader.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renretec.manicure.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    // pull modes
    private static final int HEADER = 1;
    private static final int FOOTER = 2;
    private static final int BOTH = 3;

    // refresh states
    private static final int NORMAL = 0;
    /**
     * States: RELEASE_TO_REFRESH while the drag exceeds headerHeight, REFRESHING after release or
     * setRefreshingInternal, MANUAL_REFRESHING after setRefreshing.
     */
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int MANUAL_REFRESHING = 3;
    
    private int mode = HEADER;
    /**
     * Content view returned by createRefreshableView, read through getAdapterView and
     * getRefreshableView.
     */
    T adapterView;
    
    /**
     * Edge that the current pull belongs to. For BOTH it is chosen per drag in
     * onInterceptTouchEvent; otherwise initView fixes it to mode.
     */
    private int currentMode;
    /**
     * Y where a pull became possible. updateScrollPosition scrolls by half of initialMotionY minus
     * lastMotionY.
     */
    private float initialMotionY;
    private float initialMotionX;
    private float lastMotionY;
    /**
     * Set once a move passes the slop checks. While true, every non-down event is intercepted and
     * routed to onTouchEvent.
     */
    private boolean isBeingDragged = false;
    protected PullToRefreshHeader headerLayout;
    /**
     * Measured once in initView. It is both the amount of padding that hides the header and the
     * drag distance that triggers release.
     */
    private int headerHeight;
        
    /**
     * Kept so that starting a new scroll animation can stop the one still running.
     */
    private SmoothScrollRunnable currentSmoothScroll;
    private int touchSlop;
    /**
     * When true, both touch methods consume every event during a refresh, so the content cannot
     * scroll.
     */
    private boolean disableScrollingWhileRefreshing = true;
    private boolean pullToRefreshEnabled = true;
    private int state = NORMAL;
    
    /**
     * Handler() binds to the Looper of the constructing thread; all SmoothScrollRunnable frames
     * run there.
     */
    private final Handler handler = new Handler();
    private OnRefreshListener refreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        initView(context, null);
    }
    
    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        initView(context, null);
    }
    
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    /**
     * Measures the header before any layout pass so initView can read its height immediately.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            // Defaults of full width and wrap height, used when the child has no layout params
            // yet.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so the width is not constrained by this
        // layout.
        int childWidthSpec = getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // Only a positive fixed height is measured exactly. MATCH_PARENT and WRAP_CONTENT are
        // negative and fall to UNSPECIFIED, so the header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Minimum vertical movement in pixels before a move may start a drag.
        touchSlop = ViewConfiguration.getTouchSlop();
        
        // the header mode is always used, whatever was passed in
        mode = HEADER;
        
        // Runs inside the constructor, before subclass field initializers, so
        // createRefreshableView cannot rely on subclass fields.
        adapterView = createRefreshableView(context, attrs);
        // Weight 1 with zero height lets the content fill whatever the header leaves.
        addRefreshableView(context, adapterView);
        
        String pullLabel = context.getString(R.string.pull_to_refresh_from_top_pull_label);
        String refreshingLabel = context.getString(R.string.pull_to_refresh_from_top_refreshing_label);
        String releaseLabel = context.getString(R.string.pull_to_refresh_from_top_release_label);
        
        if (mode == HEADER || mode == BOTH) {
            this.headerLayout = new PullToRefreshHeader(context, HEADER,
                pullLabel, refreshingLabel, releaseLabel);
            // Index 0 puts the header above the content view.
            addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
            measureChild(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }
        
        // hide the header above the visible area
        switch (mode) {
            case FOOTER:
                // For example, an 80 px header gets -80 padding and sits just above the visible
                // area. Scrolling to -80 then reveals it fully.
                setPadding(0, 0, 0, -headerHeight);
                break;
            case BOTH:
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;
        }
        
        // For BOTH, currentMode stays 0 until a drag picks an edge.
        if (mode != BOTH) {
            currentMode = mode;
        }
    }
    
    /**
     * Turns the drag distance into a scroll at half speed and flips the state at the header
     * height. For example, with initialMotionY 100, lastMotionY 300 and a header of 80, newHeight
     * is min(-200, 0) / 2 = -100 and the state becomes RELEASE_TO_REFRESH. Dragging back to
     * newHeight -60 returns it to NORMAL. It returns true on a state flip or when the scroll
     * moved; onTouchEvent ignores the result.
     */
    private boolean updateScrollPosition() {
        // Read before setHeaderScroll, so the final comparison is against the previous position.
        final int scrollY = getScrollY();
        int newHeight;
        switch (currentMode) {
            case FOOTER:
                newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / 2);
                break;
            default:
                // Clamping at 0 means pulling upward past the start never scrolls the header mode
                // the wrong way.
                newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / 2);
                break;
        }
        
        setHeaderScroll(newHeight);
        
        // At 0 the header is fully hidden, so no state change is considered.
        if (newHeight != 0) {
            if (state == NORMAL && headerHeight < Math.abs(newHeight)) {
                state = RELEASE_TO_REFRESH;
                switch (currentMode) {
                    case FOOTER:
                        break;
                    case HEADER:
                        headerLayout.flipToRelease();
                        break;
                    default:
                        break;
                }
                return true;
            } else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
                state = NORMAL;
                switch (currentMode) {
                    case FOOTER:
                        break;
                    case HEADER:
                        headerLayout.flipBackToPull();
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
        return scrollY != newHeight;
    }
    
    /**
     * Dispatches to the subclass checks for the active mode. Any other mode value is never ready.
     */
    private boolean isReadyToPull() {
        boolean isReady = false;
        switch (mode) {
            case HEADER:
                isReady = isReadyForPullStart();
                break;
            case FOOTER:
                isReady = isReadyForPullEnd();
                break;
            case BOTH:
                isReady |= isReadyForPullEnd() || isReadyForPullStart();
                break;
            default:
                break;
        }
        return isReady;
    }
    
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Stops the running animation first so that two runnables never fight over the scroll. If the
     * view is already at y, nothing is posted.
     */
    protected final void smoothScrollHeaderTo(int y) {
        if (null != currentSmoothScroll) {
            currentSmoothScroll.stop();
        }
        final int scrollY = getScrollY();
        if (scrollY != y) {
            currentSmoothScroll = new SmoothScrollRunnable(this, handler, scrollY, y);
            handler.post(currentSmoothScroll);
        }
    }
    
    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }
    
    public final boolean isRefreshing() {
        return state == REFRESHING || state == MANUAL_REFRESHING;
    }
    
    /**
     * Only resets when a pull or refresh is active. WebProgressChromeClient calls it when a page
     * finishes loading.
     */
    public void cancelPull() {
        if (state != NORMAL) {
            resetHeader();
        }
    }
    
    /**
     * Empty hook called on every ACTION_DOWN that reaches interception, before the readiness
     * check.
     */
    public void onTouchDown() {
    }
    
    /**
     * Subclass reports whether a downward drag may begin a header pull; it is checked on down and
     * on every move.
     */
    protected abstract boolean isReadyForPullStart();
    
    protected abstract boolean isReadyForPullEnd();
    
    /**
     * Clears the state and the drag flag first, so touch handling is back to normal while the
     * header animates to 0.
     */
    protected void resetHeader() {
        state = NORMAL;
        isBeingDragged = false;
        if (null != headerLayout) {
            headerLayout.reset();
        }
        smoothScrollHeaderTo(0);
    }
    
    public final T getAdapterView() {
        return adapterView;
    }
    
    protected final int getCurrentMode() {
        return currentMode;
    }
    
    protected final int getHeaderHeight() {
        return headerHeight;
    }
    
    protected final PullToRefreshHeader getHeaderLayout() {
        return headerLayout;
    }
    
    protected final int getMode() {
        return mode;
    }
    
    public final T getRefreshableView() {
        return adapterView;
    }
    
    /**
     * Returning true steals the gesture from the content view, and the rest of it is then
     * delivered to onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        if (pullToRefreshEnabled) {
            if (isRefreshing() && disableScrollingWhileRefreshing) {
                intercept = true;
            } else {
                final int action = event.getAction();
                
                // Up or cancel always ends the drag and lets the content see the release.
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    isBeingDragged = false;
                    intercept = false;
                } else if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
                    intercept = true;
                } else {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            onTouchDown();
                            if (isReadyToPull()) {
                                // Start points are recorded only when ready, so a down event in
                                // the middle of the content never anchors a pull.
                                this.lastMotionY = this.initialMotionY = event.getY();
                                this.initialMotionX = event.getX();
                                this.isBeingDragged = false;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isReadyToPull()) {
                                final float y = event.getY(), dy = y - this.lastMotionY;
                                final float abs = Math.abs(dy);
                                final float absX = Math.abs(event.getX() - this.initialMotionX);
                                // Needs vertical movement beyond the slop and beyond the
                                // horizontal movement. For example, dy 20, dx 5 and slop 8 start a
                                // drag, while dy 20 and dx 30 leave it to the content.
                                if (abs > touchSlop && abs > absX) {
                                    // A positive dy is a downward finger move, which reveals the
                                    // top header.
                                    if ((mode == HEADER || mode == BOTH) && dy >= 0.0001f && isReadyForPullStart()) {
                                        this.lastMotionY = y;
                                        this.isBeingDragged = true;
                                        if (mode == BOTH) {
                                            currentMode = HEADER;
                                        }
                                    } else if ((mode == FOOTER || mode == BOTH) && dy <= 0.0001f && isReadyForPullEnd()) {
                                        this.lastMotionY = y;
                                        this.isBeingDragged = true;
                                        if (mode == BOTH) {
                                            currentMode = FOOTER;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    // True on the move that starts the drag, so from then on the gesture belongs
                    // to this layout.
                    intercept = isBeingDragged;
                }
            }
        }
        return intercept;
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (pullToRefreshEnabled) {
            if (isRefreshing() && disableScrollingWhileRefreshing) {
                handled = true;
            } else if (event.getAction() != MotionEvent.ACTION_DOWN || event.getEdgeFlags() == 0) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (isBeingDragged) {
                            isBeingDragged = false;
                            // Without a listener, releasing past the threshold only animates the
                            // header back and does not start a refresh.
                            if (state == RELEASE_TO_REFRESH && null != refreshListener) {
                                // Scrolling to the full header height keeps the refreshing header
                                // visible while the listener works.
                                setRefreshingInternal(true);
                                refreshListener.onRefresh();
                            } else {
                                smoothScrollHeaderTo(0);
                            }
                            handled = true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (isReadyToPull()) {
                            lastMotionY = initialMotionY = event.getY();
                            handled = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isBeingDragged) {
                            this.lastMotionY = event.getY();
                            // Each move recomputes the scroll from the fixed initial Y, so the
                            // header follows the finger at half distance.
                            updateScrollPosition();
                            handled = true;
                        }
                        break;
                }
            }
        }
        return handled;
    }
    
    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }
    
    /**
     * A negative value scrolls the content down and reveals the header above it.
     */
    protected final void setHeaderScroll(int value) {
        scrollTo(0, value);
    }
    
    /**
     * Forwards to the content view instead of setting it on this layout.
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }
    
    public final void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    
    public void setPullLabel(String pullLabel) {
        if (null != headerLayout) {
            headerLayout.setPullLabel(pullLabel);
        }
    }
    
    public final void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }
    
    /**
     * Starts a refresh from code without a touch. It does nothing if a refresh is already running,
     * and it overrides the REFRESHING state with MANUAL_REFRESHING.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            state = MANUAL_REFRESHING;
        }
    }
    
    /**
     * In header mode it scrolls to -headerHeight, for example -80, which shows the whole header.
     */
    protected void setRefreshingInternal(boolean doScroll) {
        state = REFRESHING;
        if (null != headerLayout) {
            headerLayout.showRefreshing();
        }
        if (doScroll) {
            smoothScrollHeaderTo(currentMode == HEADER ? -headerHeight : headerHeight);
        }
    }
    
    public void setRefreshingLabel(String refreshingLabel) {
        if (null != headerLayout) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
    }
    
    public void setReleaseLabel(String releaseLabel) {
        if (null != headerLayout) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
    }
    
}
