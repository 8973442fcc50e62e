package com.renretec.manicure.extendviews.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.LoadMoreFooterView;
import com.renretec.manicure.util.BoolEventHub;

public class WaterfallListView extends PullListView implements
View.OnTouchListener, WaterfallScrollListener {

    /**
     * Position to recorded first-item height and top, filled by onScroll; after setItemsTypeCount
     * it points at the array of the current items type.
     */
    private SparseArray itemMetrics;
    private SparseArray[] typeItemMetrics;
    /**
     * Pull threshold: a header taller than this shows the ready state, and releasing at or above
     * it starts a refresh.
     */
    int headerHeightLimit;

    private BaseAdapter adapter;

    /**
     * Scroll child top when a touch scroll starts, used by updateStickView to tell direction when
     * the first position has not changed.
     */
    private int scrollTopAtStart;
    private Scroller scroller;

    /**
     * First visible position from the latest onScroll; getListViewScrollY sums heights up to it.
     */
    private int currentFirstItem;

    private WaterfallHeaderView headerView;
    private LoadMoreFooterView footerView;

    RelativeLayout headerLayout;
    private TextView headerHint;

    private TextView headerText;
    /**
     * Y of the previous touch event, or -1 while no gesture is tracked; move deltas are measured
     * from it.
     */
    private float lastTouchY;
    private boolean pullRefreshEnabled;
    private boolean refreshing;
    WaterfallListener loadListener;
    /**
     * Fallback height used by restoreHeader when the header reads as zero from layout.
     */
    private int lastHeaderHeight;
    /**
     * Start of the current refresh; finishRefresh keeps the header out until 1500 ms after it.
     */
    private long loadStartTime;
    /**
     * True while no load-more is outstanding; startLoadMore clears it, and stopLoadMore,
     * onLoadMoreFailed, resetPullLoad or setPullLoadEnable(true) set it again.
     */
    private boolean footerReady;

    /**
     * Which view the running Scroller drives: 0 the header height, 1 the footer bottom margin.
     */
    private int scrollAction;

    private boolean adapterSet;

    View stickView;
    private boolean stickBarEnabled;
    /**
     * First-item markers for stick view direction, -1 meaning unset: onScroll fills this one only
     * when unset and overwrites previousFirstItem every time.
     */
    int firstVisibleItem;
    int previousFirstItem;
    /**
     * Set on the first move of a gesture so onPullStart fires once per drag.
     */
    private boolean dragStarted;
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean pullLoadEnabled;
    private WaterfallScrollListener scrollListener;
    /**
     * Set by setFooterNoMore; stops the idle auto-load and lets pullFooter switch the footer state
     * by margin.
     */
    private boolean loadFinished;
    /**
     * Set by showFooterLoading so startLoadMore returns early until setPullLoadEnable(true), or a
     * refresh release with a listener present, clears it.
     */
    private boolean footerLocked;
    /**
     * Lets a release past the bottom call onRefresh when load-more is disabled.
     */
    private boolean pullUpRefresh;

    private Handler handler;

    /**
     * Each constructor sets the same defaults before initView builds the header and footer.
     */
    public WaterfallListView(Context context) {
        super(context);
        itemMetrics = new SparseArray(0);
        currentFirstItem = 0;
        lastTouchY = -1f;
        pullRefreshEnabled = true;
        refreshing = false;
        footerReady = true;
        adapterSet = false;
        stickBarEnabled = true;
        handler = new Handler();
        initView(context);
    }

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemMetrics = new SparseArray(0);
        currentFirstItem = 0;
        lastTouchY = -1f;
        pullRefreshEnabled = true;
        refreshing = false;
        footerReady = true;
        adapterSet = false;
        stickBarEnabled = true;
        handler = new Handler();
        initView(context);
    }

    public WaterfallListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemMetrics = new SparseArray(0);
        currentFirstItem = 0;
        lastTouchY = -1f;
        pullRefreshEnabled = true;
        refreshing = false;
        footerReady = true;
        adapterSet = false;
        stickBarEnabled = true;
        handler = new Handler();
        initView(context);
    }

    /**
     * Moves the header by a drag delta and, while refresh is allowed and none is running, shows
     * the ready state once the header is taller than headerHeightLimit, else the normal state.
     */
    private void pullHeader(float detal) {
        headerView.setVisiableHeight((int) detal
                + headerView.getVisiableHeight());
        lastHeaderHeight = (int) detal + headerView.getVisiableHeight();
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerHeightLimit)
                headerView.setState(1);
            else
                headerView.setState(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers through super because the overriding setOnScrollListener only stores an
        // outside listener to forward to.
        super.setOnScrollListener(this);
        headerView = new WaterfallHeaderView(context);
        headerLayout = (RelativeLayout) headerView
                .findViewById(R.id.headerLayout);
        headerHint = (TextView) headerView.findViewById(R.id.headerHint);
        headerText = (TextView) headerView.findViewById(R.id.headerText);
        // The header is attached now; the footer waits for the first setAdapter.
        addHeaderView(headerView);
        footerView = new LoadMoreFooterView(context);
        // 设置点击则什么都不做
        footerView.setOnClickListener(null);
        // The header's laid-out height becomes headerHeightLimit once layout runs.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderHeightListener(this));
        // onTouch hands each event on to onTouchEvent after its own handling, so normal scrolling
        // still works.
        setOnTouchListener(this);
    }

    private void pullFooter(float detal) {
        // While the footer shows an overlay message, a pull pins the margin at 0.
        if (footerView.isOverlayVisible()) {
            footerView.setBottomMargin(0);
        } else {
            // E.g. margin 40 and a delta of 15 give 55, past 50, so with loading enabled, ready
            // and finished the footer goes to state 1.
            int newMargin = footerView.getBottomMargin() + (int) detal;
            if (pullLoadEnabled && footerReady) {
                if (loadFinished) {
                    if (newMargin > 50) {
                        footerView.setState(1);
                    } else {
                        footerView.setState(0);
                    }
                }
            }
            footerView.setBottomMargin(newMargin);
        }
    }

    /**
     * Only a HeaderScrollListener is told, once per header pull move and once per Scroller frame.
     */
    private void dispatchScrollChanged() {
        if (scrollListener instanceof HeaderScrollListener) {
            HeaderScrollListener headerListener = (HeaderScrollListener) scrollListener;
            headerListener.onStickViewAttached(this);
        }
    }

    /**
     * Animates the header over 400 ms to 0, or to headerHeightLimit while refreshing; a refreshing
     * header already at or below the limit stays put. E.g. refreshing, height 300, limit 120:
     * scrolls from 300 by -180.
     */
    final void restoreHeader() {
        int headerHeight;
        if (headerView.getVisiableHeight() == 0) {
            headerHeight = lastHeaderHeight;
        } else {
            headerHeight = headerView.getVisiableHeight();
        }
        int finalHeight;
        if (headerHeight == 0)
            return;
        if (refreshing && headerHeight <= headerHeightLimit) {
            return;
        }
        finalHeight = 0;
        if (refreshing && headerHeight > headerHeightLimit)
            finalHeight = headerHeightLimit;
        scrollAction = 0;
        scroller.startScroll(0, headerHeight, 0, finalHeight - headerHeight,
                400);
        invalidate();
    }

    /**
     * Sets scrollAction to 1 so computeScroll writes the Scroller's value to the footer margin,
     * shrinking it to 0 over 400 ms.
     */
    private void restoreFooter() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollAction = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
        if (refreshing) {
            footerView.collapse();
        }
    }

    /**
     * Calls onLoadMore only when loading is enabled, ready and not locked, and clears footerReady
     * so a second load cannot start before the caller reports the first one done.
     */
    private void startLoadMore() {
        footerView.setState(2);
        if (!footerReady || !pullLoadEnabled || footerLocked) {
            return;
        }
        if (loadListener != null) {
            footerReady = false;
            footerView.setState(2);
            loadListener.onLoadMore();
        }
    }

    /**
     * Starts the slide-in animation now and sets visibility 250 ms later; an absent or already
     * visible view is left alone.
     */
    private void showStickView() {
        if (stickView == null || stickView.getVisibility() == View.VISIBLE) {
            return;
        } else {
            stickView.startAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.water_list_stick_in));
            handler.postDelayed(new ShowStickViewRunnable(this), 250L);
            return;
        }
    }

    /**
     * Mirror of showStickView: slide-out now, GONE 250 ms later.
     */
    final void hideStickView() {
        if (stickView == null || stickView.getVisibility() == View.GONE) {
            return;
        } else {
            stickView.startAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.water_list_stick_out));
            handler.postDelayed(new HideStickViewRunnable(this), 250L);
            return;
        }
    }

    @Override
    public void onScrollStateChanged(WaterfallAbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (adapter == null) {
            return;
        }
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            BoolEventHub.getInstance().dispatch(true);
            adapter.notifyDataSetChanged();
            // lastVisibleItem is first position plus visible count, so it equals the total only
            // when the last row is on screen, e.g. first 15, 5 visible, 20 total.
            if (adapter != null && adapter.getCount() > 0
                    && totalItemCount > 0 && totalItemCount == lastVisibleItem
                    && !loadFinished)
                startLoadMore();
            if (stickBarEnabled)
                updateStickView();
            break;

        case SCROLL_STATE_TOUCH_SCROLL:
            // Records the child top that updateStickView compares against when the first position
            // is unchanged.
            scrollTopAtStart = getScrollChildTop();
            BoolEventHub.getInstance().dispatch(true);
            break;

        case SCROLL_STATE_FLING:
            BoolEventHub.getInstance().dispatch(false);
            break;
        }
    }

    @Override
    public void onScroll(WaterfallAbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // Keeps the first position seen since the last reset while previousFirstItem follows the
        // newest, so updateStickView can compare where the scroll began and ended.
        if (this.firstVisibleItem == -1) {
            this.firstVisibleItem = firstVisibleItem;
        }
        previousFirstItem = firstVisibleItem;
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        currentFirstItem = firstVisibleItem;
        // Records the first child's height and top under its position; append replaces an existing
        // entry for the same key.
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            ItemMetrics itemMetrics1 = (ItemMetrics) itemMetrics
                    .get(firstVisibleItem);
            if (itemMetrics1 == null) {
                itemMetrics1 = new ItemMetrics(this);
            }
            itemMetrics1.height = firstChild.getHeight();
            itemMetrics1.top = firstChild.getTop();
            itemMetrics.append(firstVisibleItem, itemMetrics1);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void setFooterMessage(String msg) {
        footerView.showOverlay(msg);
    }

    public void setFooterMessageFor(String msg, int res) {
        footerView.showOverlayWithIcon(msg, res);
    }

    public void setHeaderText(String text, boolean isShowText) {
        if (!isShowText) {
            headerText.setVisibility(View.GONE);
        } else {
            headerText.setVisibility(View.VISIBLE);
        }
        headerText.setText(text);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollAction == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            dispatchScrollChanged();
        }
        super.computeScroll();
    }

    /**
     * Creates one metrics array per items type and selects type 0; count must be at least 1, and
     * setCurrentItemsType works only after this call.
     */
    public void setItemsTypeCount(int count) {
        typeItemMetrics = new SparseArray[count];
        for (int i = 0; i < count; i++) {
            typeItemMetrics[i] = new SparseArray(0);
        }
        itemMetrics = typeItemMetrics[0];
    }

    /**
     * Each items type keeps its own recorded item heights, so a list that swaps adapters keeps one
     * scroll measure per adapter.
     */
    public void setCurrentItemsType(int type) {
        itemMetrics = typeItemMetrics[type];
    }

    /**
     * With the header pulled out the result is minus its height. Otherwise it sums recorded
     * heights before the first visible position, skipping unrecorded ones, and subtracts the first
     * item's recorded top: heights 100 and 120 before position 2 with top -30 give 250.
     */
    public int getListViewScrollY() {
        if (headerView.getVisiableHeight() > 0) {
            return -headerView.getVisiableHeight();
        }
        int position = 0;
        for (int i = 0; i < currentFirstItem; i++) {
            ItemMetrics itemMetrics1 = (ItemMetrics) itemMetrics.get(i);
            if (itemMetrics1 != null) {
                position += itemMetrics1.height;
            }
        }

        ItemMetrics firstItemMetrics = (ItemMetrics) itemMetrics
                .get(currentFirstItem);
        if (firstItemMetrics == null) {
            firstItemMetrics = new ItemMetrics(this);
        }
        position -= firstItemMetrics.top;
        return position;
    }

    /**
     * Keeps the header out at least 1500 ms from the refresh start: later than that it springs
     * back at once, otherwise ScrollBackRunnable runs for the rest, e.g. done at 600 ms waits 900
     * ms. Does nothing when no refresh is running.
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            long addition = System.currentTimeMillis() - loadStartTime;
            if (addition > 1500L) {
                restoreHeader();
            } else {
                handler.postDelayed(new ScrollBackRunnable(this),
                        1500L - addition);
            }
        }

    }

    /**
     * Ends a load-more, so reaching the end or pulling up may start the next one.
     */
    public void stopLoadMore() {
        footerReady = true;
    }

    /**
     * The footer shows the failure text (state 0) and a pull at the end tries again.
     */
    public void onLoadMoreFailed() {
        footerReady = true;
        footerView.setState(0);
    }

    /**
     * Also expands the footer and clears footerLocked through setPullLoadEnable.
     */
    public void resetPullLoad() {
        footerReady = true;
        setPullLoadEnable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean ret = true;
        // With no adapter or no items, events go straight to onTouchEvent with no pull handling.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            ret = super.onTouchEvent(ev);
            return ret;
        }
        // A gesture whose down event was missed starts tracking at its first event, giving a zero
        // first delta.
        if (lastTouchY == -1f) {
            lastTouchY = ev.getY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragStarted && !refreshing) {
                dragStarted = true;
                if (loadListener != null) {
                    loadListener.onPullStart();
                }
            }
            boolean handled = false;
            float detal = 0f;
            detal = ev.getY() - lastTouchY;
            lastTouchY = ev.getY();
            // Drags move the header or footer by a third of the finger travel, so 30 px of travel
            // changes the header by 10 px. The header takes the drag at the top while it is out or
            // the drag is downward; otherwise the footer takes it at the bottom while its margin
            // is positive or the drag is upward.
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisiableHeight() > 0 || detal > 0f)) {
                pullHeader(detal / 3f);
                handled = true;
            } else if (getLastVisiblePosition() == totalItemCount - 1
                    && (footerView.getBottomMargin() > 0 || detal < 0f)) {
                // Negated so an upward drag grows the margin.
                pullFooter((-detal) / 3f);
            }
            if (handled) {
                dispatchScrollChanged();
            }
            break;
        default:
            // Up, cancel and any other action end the gesture and decide what the pull triggers.
            lastTouchY = -1f;
            if (getFirstVisiblePosition() == 0) {
                // Uses at or above the limit, while the ready state in pullHeader needs strictly
                // above it.
                if (pullRefreshEnabled && !refreshing
                        && headerView.getVisiableHeight() >= headerHeightLimit) {
                    refreshing = true;
                    headerView.setState(2);
                    loadStartTime = System.currentTimeMillis();
                    if (loadListener != null) {
                        footerLocked = false;
                        loadListener.onRefresh();
                    }
                }
                // Runs even when a refresh just started, holding the header at headerHeightLimit
                // in that case.
                restoreHeader();
            }
            if (getLastVisiblePosition() == totalItemCount - 1) {
                // 滑动底部，如果超过一定距离 即加载更多
                if (footerView.getBottomMargin() >= 50) {
                    startLoadMore();
                }
                // With load-more disabled, a long pull-up can still ask for a refresh.
                if (!pullLoadEnabled && pullUpRefresh) {
                    if (footerView.getBottomMargin() >= 50) {
                        this.loadStartTime = System.currentTimeMillis();
                        if (loadListener != null) {
                            loadListener.onRefresh();
                        }
                    }
                }
                restoreFooter();
            }
            dragStarted = false;
            break;
        }
        ret = super.onTouchEvent(ev);
        return ret;
    }

    /**
     * Locks load-more so startLoadMore does nothing until it is unlocked.
     */
    public void showFooterLoading() {
        footerLocked = true;
        footerView.collapse();
    }

    /**
     * Marks the end of data: idle scrolling stops auto-loading, though a release past 50 px still
     * calls startLoadMore.
     */
    public void setFooterNoMore() {
        footerView.setState(0);
        loadFinished = true;
    }

    /**
     * Hides the stick view with at most 2 adapter items or a scroll child top of 0. Otherwise
     * markers going from 3 to 7 hide it and from 7 to 3 show it; equal markers hide it if the
     * child top is above scrollTopAtStart and show it otherwise. Markers reset to -1 afterwards,
     * except on the small-adapter path.
     */
    public void updateStickView() {
        if (adapter != null && adapter.getCount() <= 2) {
            hideStickView();
        } else {
            if (getScrollChildTop() == 0) {
                hideStickView();
            } else {
                if (firstVisibleItem < previousFirstItem) {
                    hideStickView();
                } else if (firstVisibleItem > previousFirstItem) {
                    showStickView();
                } else {
                    if (getScrollChildTop() < scrollTopAtStart) {
                        hideStickView();
                    } else {
                        showStickView();
                    }
                }
            }
            firstVisibleItem = -1;
            previousFirstItem = -1;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added with the first adapter only, so later calls do not stack footers.
        if (!adapterSet) {
            adapterSet = true;
            addFooterView(footerView);
        }
        // Only a BaseAdapter is kept, for the notifyDataSetChanged and count checks in scroll
        // handling.
        if (adapter instanceof BaseAdapter) {
            this.adapter = (BaseAdapter) adapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(WaterfallScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Disabling collapses the footer and marks loading not ready; enabling expands the footer,
     * marks it ready and clears footerLocked.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerReady = enable;
        if (!pullLoadEnabled) {
            footerView.collapse();
            footerView.setOnClickListener(null);
        } else {
            footerLocked = false;
            footerView.expand();
            footerView.setState(2);
        }
    }

    /**
     * Only the header content's visibility changes; pulling still moves the header, but no ready
     * state or refresh follows.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerLayout.setVisibility(View.INVISIBLE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }


    public void setPullUpRefresh(boolean enable) {
        pullUpRefresh = enable;
    }

    /**
     * Disabling hides a set stick view at once, and idle scrolling then leaves it alone.
     */
    public void setStickBarEnable(boolean enable) {
        stickBarEnabled = enable;
        if (!stickBarEnabled && stickView != null)
            stickView.setVisibility(View.GONE);
    }

    /**
     * The view must not be null, since a click listener is set on it at once.
     */
    public void setStickView(View view) {
        stickView = view;
        stickView.setOnClickListener(new StickViewClickListener(this));
    }

    public void setWaterfallListViewListener(WaterfallListener listener) {
        loadListener = listener;
    }
}
