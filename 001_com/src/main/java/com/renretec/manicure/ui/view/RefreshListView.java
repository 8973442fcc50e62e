/*
 * ListView with a stretchable WaterfallHeaderView for pull-to-refresh, a LoadMoreFooterView for
 * loading more, and an optional back-to-top stick view. onTouchEvent grows the header's visible
 * height or the footer's bottom margin by a third of the finger travel, and on release decides
 * whether to start a refresh or a load. settleHeader and settleFooter then start the Scroller, and
 * computeScroll writes its positions to whichever part scrollTarget names. The
 * RefreshStateListener receives onPullStart and onPullEnd; the host ends these with finishRefresh
 * and with setPullLoadEnable or restoreLoadMore.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import com.renretec.manicure.R;
import com.renretec.manicure.extendviews.waterfall.WaterfallHeaderView;
import com.renretec.manicure.util.BoolEventHub;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	RelativeLayout headerContent;
	private TextView headerStatusText;
	private TextView headerTimeText;
	private WaterfallHeaderView headerView;
	private LoadMoreFooterView footerView;
	private BaseAdapter adapter;
	View stickView;
	/**
	 * First visible position at the start of a scroll (captured while it is INVALID_POS) and the
	 * latest one; updateStickView compares the two.
	 */
	int initialFirstVisible;
	int firstVisibleItem;

	private Scroller scroller;
	// 是否正在刷新
	private boolean refreshing = false;

	/**
	 * Cleared by triggerLoadMore so only one load runs at a time. Only setPullLoadEnable(true),
	 * reached through enableLoadMore or restoreLoadMore, sets it again.
	 */
	private boolean canLoadMore = true;

	// 手指按下Y
	private float lastTouchY = -1;

	/**
	 * Header height threshold: pulling beyond it arms a refresh, and during a refresh the header
	 * settles at this height.
	 */
	int refreshHeight;
	private boolean footerAdded = false;

	private int lastVisibleIndex;
	private int totalItemCount;
	private boolean stickBarEnabled = true;

	private static final int INVALID_POS = -1;

	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400; // scroll back duration

	private boolean pullRefreshEnabled = true;
	private boolean loadDisabled;
	private boolean loadEnabled;
	private int scrollTarget;
	private long refreshStartTime;
	private Handler handler = new Handler();
	private RefreshStateListener refreshListener;
	/**
	 * False until resetLoadMore is called. While false, an idle scroll at the bottom triggers a
	 * load; while true, pulls update the footer state instead.
	 */
	private boolean loadMoreReady;

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	private boolean shouldIntercept(MotionEvent ev) {
		return false;
	}

	// 更新 headerView 的高度
	private void updateHeaderHeight(float delta) {
		// delta may be negative, which shrinks the header. Arrow state 1 means past refreshHeight
		// and 0 means below it; the state is left alone while refreshing or when refresh is
		// disabled.
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新箭头
			if (headerView.getVisiableHeight() > refreshHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0); // scroll to top each time
	}

	private void init(Context context) {
		// use scroller to implements scrollback effect
		scroller = new Scroller(context, new DecelerateInterpolator());
		headerView = new WaterfallHeaderView(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.waterfall_header_content);
		headerTimeText = (TextView) headerView.findViewById(R.id.header_time);
		headerStatusText = (TextView) headerView
				.findViewById(R.id.refresh_time_text);

		addHeaderView(headerView);
		footerView = new LoadMoreFooterView(context);
		// A ListHeightLayoutListener holding this list is notified on every global layout of the
		// header.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ListHeightLayoutListener(this));
		setOnScrollListener(this);
	}

	/*
	 * when there are two items or fewer in the list, we don't show the stick
	 * view
	 */
	public void updateStickView() {
		// Shows the stick view only when the first visible row moved to a smaller position during
		// the last scroll and the list is not at row 0. For example, 8 then 5 shows it, while 5
		// then 8 or a scroll ending at row 0 hides it. Lists of two items or fewer hide it.
		if (adapter != null && adapter.getCount() <= 2) {
			hideStickView();
		} else {
			if (firstVisibleItem != 0
					&& initialFirstVisible >= firstVisibleItem) {
				if (initialFirstVisible > firstVisibleItem) {
					// scroll up, show
					showStickView();
				}
			} else {
				// at top or scrolled down, hide
				hideStickView();
			}
			// Resetting both positions lets the next onScroll capture a fresh starting position.
			initialFirstVisible = INVALID_POS;
			firstVisibleItem = INVALID_POS;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// shouldIntercept returns false, so these early returns are not taken: every
			// ACTION_DOWN calls onRefreshFinished, and events go on to ListView's own
			// interception.
			if (shouldIntercept(ev)) {
				return false;
			} else {
				if (refreshListener != null) {
					refreshListener.onRefreshFinished();
				}
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (shouldIntercept(ev)) {
				return false;
			}
		}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		// Index one past the last visible row. onScrollStateChanged compares it with
		// totalItemCount to detect the bottom: first 15 with 5 visible out of 20 gives 20 == 20.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		if (this.initialFirstVisible == INVALID_POS) {
			this.initialFirstVisible = firstVisibleItem;
		}
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			BoolEventHub.getInstance().dispatch(true);
			adapter.notifyDataSetChanged();
			// An idle scroll at the bottom starts a load only before resetLoadMore has been
			// called; triggerLoadMore still applies its own guards.
			if (adapter != null && adapter.getCount() > 0
					&& totalItemCount > 0 && totalItemCount == lastVisibleIndex) {
				if (!loadMoreReady) {
					triggerLoadMore();
				}
			}
			if (stickBarEnabled) {
				updateStickView();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			BoolEventHub.getInstance().dispatch(true);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			BoolEventHub.getInstance().dispatch(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉刷新的关键接口，根据滑动手势不断更新滑动距离，实现视觉差
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means there is no previous point, which is the case when this method sees a move
		// without a preceding ACTION_DOWN.
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// At the top, a pull down, or any move while the header is stretched, changes the
			// header by a third of the travel (90 px gives 30 px). At the last row, a pull up, or
			// any move while the footer is stretched, does the same to the footer margin with the
			// sign reversed.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / 3.0f);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / 3.0f);
			}
			break;
		// Any other action, including ACTION_UP and ACTION_CANCEL, ends the gesture.
		default:
			lastTouchY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// The refresh is armed before settleHeader runs, so refreshing is already true and
				// the header settles at refreshHeight instead of 0. Only when a listener is set
				// are loadDisabled cleared and the start time stamped that finishRefresh uses.
				if (pullRefreshEnabled
						&& headerView.getVisiableHeight() > refreshHeight) {
					refreshing = true;
					headerView.setState(2);
					if (refreshListener != null) {
						loadDisabled = false;
						refreshStartTime = System.currentTimeMillis();
						refreshListener.onPullStart();
					}
				}

				settleHeader();

			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				/*
				 * If at the bottom of the list, and current footer is already
				 * displayed, user can trigger "load more".
				 */
				if (footerView.getBottomMargin() > 50) {
					triggerLoadMore();
				}
				settleFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateFooterHeight(float delta) {
		// While the footer shows its overlay message, the margin is held at 0 and cannot be
		// stretched. The 50 px ready threshold matches the release check in onTouchEvent.
		if (footerView.isOverlayVisible()) {
			footerView.setBottomMargin(0);
		} else {
			int header = footerView.getBottomMargin() + (int) delta;
			if (loadEnabled && canLoadMore && loadMoreReady) {
				if (header > 50) { // 超过50px
					footerView.setState(1);
				} else {
					footerView.setState(0);
				}
			}
			footerView.setBottomMargin(header);
		}
	}

	/**
	 * 滚动头部到指定位置
	 */
	final void settleHeader() {
		// For example, refreshing with height 200 and refreshHeight 120 scrolls from 200 by -80 to
		// 120; not refreshing with height 80 scrolls to 0. A refreshing header at or below
		// refreshHeight is left as it is.
		int height = headerView.getVisiableHeight();
		// 只需要在状态不为“什么都还没有做状态”时执行
		if (height != 0
				&& (!refreshing || (refreshing && height > refreshHeight))) {
			// 如果处于刷新状态并且高度大于正常高度则设置高度为正常的headerViewHeight
			// 否则为0，即隐藏
			int finalHeight = 0;
			if (refreshing && height > refreshHeight) {
				finalHeight = refreshHeight;
			}
			scrollTarget = SCROLLBACK_HEADER;
			scroller.startScroll(0, height, 0, finalHeight - height,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void settleFooter() {
		if (footerView.getBottomMargin() > 0) { // 只要footer显示出来了 就需要更新
			scrollTarget = SCROLLBACK_FOOTER;
			scroller.startScroll(0, footerView.getBottomMargin(), 0,
					-footerView.getBottomMargin(), SCROLL_DURATION);
			invalidate();
		}
		if (refreshing) {
			footerView.collapse(); // collapse footer
		}
	}

	private void triggerLoadMore() {
		// Every guard must hold. Clearing canLoadMore first keeps repeated idle or release events
		// from calling onPullEnd twice.
		if (refreshListener != null && canLoadMore && loadEnabled
				&& !loadDisabled && !refreshing) {
			canLoadMore = false;
			footerView.setState(2);
			refreshListener.onPullEnd();
		}
	}

	private void showStickView() {
		// The visibility check keeps the animation from restarting. The posted ShowViewRunnable,
		// which holds this list, runs 250 ms after the animation starts; hideStickView follows the
		// same pattern.
		if (stickView != null && stickView.getVisibility() != View.VISIBLE) {
			stickView.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.water_list_stick_in));
			handler.postDelayed(new ShowViewRunnable(this), 250);

		}
	}

	final void hideStickView() {
		if (stickView != null && stickView.getVisibility() != View.GONE) {
			stickView.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.water_list_stick_out));
			handler.postDelayed(new HideViewRunnable(this), 250);

		}
	}

	public void finishRefresh() {
		// Keeps the refresh header visible for at least 1500 ms after refreshStartTime. A refresh
		// that took 400 ms posts a RefreshListRunnable after 1100 ms; a longer one settles now.
		// refreshing is cleared first, so settleHeader collapses the header to 0.
		if (this.refreshing) {
			refreshing = false; // 结束刷新状态
			long duration = System.currentTimeMillis() - refreshStartTime;
			if (duration > 1500) {
				settleHeader();
			} else {
				handler.postDelayed(new RefreshListRunnable(this),
						1500 - duration);
			}

		}
	}

	public void startRefresh() {
		// Shows the header at refreshHeight in the refreshing state without notifying the
		// listener.
		refreshing = true;
		refreshStartTime = System.currentTimeMillis();
		headerView.setState(2);
		headerView.setVisiableHeight(refreshHeight);
	}

	public void setFooterText(String footerText, int drawable) {
		footerView.showOverlayWithIcon(footerText, drawable);
	}

	public void setHeaderText(String text, boolean showTime) {
		headerTimeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
		headerStatusText.setText(text);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) { // 保证添加footerView的时候(add#addFooterView), adapter为null
			footerAdded = true;
			addFooterView(footerView);
		}
		// Only a BaseAdapter is kept for the count and notify calls; any other adapter leaves the
		// previous value in place.
		if (adapter instanceof BaseAdapter) {
			this.adapter = (BaseAdapter) adapter;
		}
		super.setAdapter(adapter);
	}

	public void enableLoadMore() {
		this.setPullLoadEnable(true);
	}

	public void resetLoadMore() {
		footerView.setState(0);
		loadMoreReady = true;
	}

	public void disableLoadMore() {
		this.setPullLoadEnable(false);
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the Scroller is active; postInvalidate keeps frames coming
		// until it finishes.
		if (scroller.computeScrollOffset()) {// 正在回弹
			if (scrollTarget == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	public void restoreLoadMore() {
		setPullLoadEnable(true);
	}

	public void setPullLoadEnable(boolean enable) {
		// Keeps loadEnabled, canLoadMore and loadDisabled in step. Disabling also collapses the
		// footer and removes its click listener.
		loadEnabled = enable;
		canLoadMore = enable;
		loadDisabled = !enable;

		if (!loadEnabled) {
			footerView.collapse();
			footerView.setOnClickListener(null);
		} else {
			footerView.expand();
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// Only the content is hidden, so the header can still be stretched by a pull, but no
		// refresh is armed on release.
		if (!pullRefreshEnabled) {
			// 隐藏header
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshListener(RefreshStateListener refreshListener) {
		this.refreshListener = refreshListener;

	}

	public void setStickBarEnable(boolean enable) {
		this.stickBarEnabled = enable;
		if (!this.stickBarEnabled && stickView != null) {
			stickView.setVisibility(View.GONE);
		}
	}

	public void setStickView(View stickView) {
		// stickView must be non-null. Taps on it go to a BackToTopClickListener holding this list.
		this.stickView = stickView;
		this.stickView.setOnClickListener(new BackToTopClickListener(this));
	}

}
