/*
 * Wraps one AdapterView or ScrollView child between an inflated header and footer, and turns
 * vertical drags at the content's edges into pull-to-refresh and pull-to-load gestures.
 * onInterceptTouchEvent takes over a drag once it passes 10 px and isAtEdge finds the content at
 * its top or bottom; isAtEdge also records pullDirection. onTouchEvent then feeds each step's
 * movement into the header's top margin, which shifts everything below it. Both gestures move that
 * same margin: pulling down raises it toward 0 to show the header, and pulling up pushes it below
 * -headerHeight to expose the footer. On release the margin animates to a rest position and the
 * PullStateListener learns which refresh began. stopHeaderRefresh and stopFooterLoad return the
 * margin to -headerHeight.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.renretec.manicure.R;
import com.renretec.manicure.util.DeviceUtils;

@SuppressLint("NewApi")
public class PullToRefreshView extends LinearLayout {
	View headerView;
	private View headerProgress;
	private ImageView headerArrow;
	private TextView headerHintText;
	private TextView refreshTimeText;
	View footerView;
	private TextView animTarget;
	View footerProgress;
	TextView footerHintText;
	private Animation flipDownAnimation;
	private Animation flipUpAnimation;
	private LayoutInflater inflater;
	/**
	 * Measured once in initHeaderView. Its negative is the header's hidden rest margin, and
	 * headerHeight plus footerHeight is the margin depth at which a pull-up counts as ready.
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * Raw screen Y of the last handled touch point. onTouchEvent advances it on every move, so
	 * each delta covers only the latest step.
	 */
	private int touchStartY;

	private final int animationDuration = 180;
	/**
	 * Both states start at 0, which matches none of the state constants, so the first pull always
	 * sets a hint.
	 */
	private int headerState;
	private int footerState;
	private static final int stateUp = 2;
	private static final int stateDown = 3;
	private static final int stateRefreshing = 4;

	/**
	 * Set only by isAtEdge: DirectionUp for a downward drag that reveals the header, DirectionDown
	 * for an upward drag that reveals the footer. It starts at 0, equal to DirectionDown.
	 */
	private int pullDirection;
	private static final int DirectionUp = 1;
	private static final int DirectionDown = 0;

	PullStateListener refreshListener;
	private boolean pullLoadEnabled;
	private boolean pullRefreshEnabled;
	/**
	 * When true, onTouchEvent consumes events without moving anything.
	 */
	private boolean touchLocked;

	private ScrollView scrollView;
	private AdapterView<?> adapterView;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds the two 180 ms arrow rotations about the arrow's centre; fillAfter keeps the arrow in
	 * its flipped pose after each one ends. animTarget is never added to the layout; it only
	 * serves as the object whose y property the smooth-scroll animator drives.
	 */
	private void init(Context context) {
		inflater = LayoutInflater.from(getContext());
		animTarget = new TextView(getContext());
		flipDownAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setDuration(animationDuration);
		flipDownAnimation.setFillAfter(true);
		flipUpAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setDuration(animationDuration);
		flipUpAnimation.setFillAfter(true);
		// The header is added here, before any XML children, so it is child 0. The footer is added
		// later in onFinishInflate and ends up last.
		initHeaderView();
	}

	/**
	 * Measure the view before use
	 */
	private void measureView(View child) {
		// Measures a view that has not been laid out yet so its height can be read. Width is
		// derived from a zero parent spec. Height is EXACTLY the fixed layout height when that is
		// positive, otherwise UNSPECIFIED, so wrap_content rows report their natural height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * if scrollview or adapterview get to the top or bottom
	 * 
	 * @param deltaY
	 *            the delta Y offset
	 * @return whether the pull should be handled by this view
	 */
	private boolean isAtEdge(int deltaY) {
		// Returns false while either side is refreshing, so no new pull starts until a reset sets
		// the state back to stateUp. For an AdapterView, a downward drag qualifies when position 0
		// is visible with its top at 0 or within 8 px of the top padding. An upward drag qualifies
		// when the last item is visible and its bottom lies within this view's height. If the
		// AdapterView check fails, a ScrollView child is checked as well.
		boolean result = false;
		if (headerState == stateRefreshing || footerState == stateRefreshing) {
			return result;
		}
		if (adapterView != null) {
			if (deltaY > 0) {
				// pull down
				View child = adapterView.getChildAt(0);
				// An empty list has no child, so no pull is allowed.
				if (child == null) {
					return result;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = DirectionUp;
					return true;
				} else if (Math.abs(child.getTop()
						- adapterView.getPaddingTop()) <= 8
						&& adapterView.getFirstVisiblePosition() == 0) {
					// tolerance
					pullDirection = DirectionUp;
					return true;
				}
			} else if (deltaY < 0) {
				// pull up
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					return result;
				}

				// use lastChild's bottom and PullToRefreshView's height to
				// determine if touch reaches buttom
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					pullDirection = DirectionDown;
					return true;
				}
			}
		}

		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			// For a ScrollView, the top is scrollY 0 and the bottom is content height within
			// visible height plus scrollY. For example, content 2000, height 800 and scrollY 1200
			// gives 2000 <= 2000, so a pull-up is allowed.
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				// pull down to refresh
				result = true;
				pullDirection = DirectionUp;
			} else if (deltaY < 0
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				// pull up to load more
				result = true;
				pullDirection = DirectionDown;
			}
		}
		return result;

	}

	/**
	 * Moves the header, then changes hint and arrow only when a threshold is crossed. A margin at
	 * or above 0 means the whole header is out and a release will refresh; a margin between
	 * -headerHeight and 0 means a release will snap back. The state checks make each flip
	 * animation run once per crossing rather than on every move, and they leave a refreshing state
	 * untouched.
	 */
	private void updateHeaderOnPull(int deltaY) {
		headerArrow.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
		int topMargin = moveHeaderBy(deltaY);
		// upward to downward
		if (topMargin >= 0 && headerState != stateDown
				&& headerState != stateRefreshing) {
			headerHintText.setText(R.string.waterfall_listview_header_hint_ready);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipDownAnimation);
			headerState = stateDown;
		} else if (topMargin < 0 && topMargin > -headerHeight
				&& headerState != stateUp && headerState != stateRefreshing) {
			// downward to upward
			headerHintText.setText(R.string.waterfall_listview_header_hint_normal);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerState = stateUp;
		}
	}

	/**
	 * Uses the header margin as the pull-up measure. With headerHeight 60 and footerHeight 40, the
	 * margin must reach -100 or lower before the ready hint shows and a release starts a load.
	 */
	private void updateFooterOnPull(int deltaY) {
		footerHintText.setVisibility(VISIBLE);
		footerProgress.setVisibility(View.GONE);
		int topMargin = moveHeaderBy(deltaY);
		int positiveDeltaY = Math.abs(topMargin);
		if (positiveDeltaY >= headerHeight + footerHeight
				&& footerState != stateDown) {
			footerHintText.setText(R.string.waterfall_listview_footer_hint_ready);
			footerState = stateDown;
		} else if (positiveDeltaY < headerHeight + footerHeight
				&& footerState != stateUp) {
			footerHintText.setText(R.string.waterfall_listview_footer_hint_normal);
			footerState = stateUp;
		}
	}

	/**
	 * Applies 30% of the finger travel to the header's top margin: margin -60 and deltaY 20 give
	 * -54. Two cases leave the margin alone. A downward move during a pull-up stops once the
	 * margin is within headerHeight of zero, so reversing a footer pull cannot bring the header
	 * into view. An upward move during a pull-down stops once the header is fully hidden. The
	 * resulting margin is returned either way.
	 */
	private int moveHeaderBy(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();

		int resultMargin;
		float newTopMargin = params.topMargin + deltaY * 0.3f;
		if (deltaY > 0 && pullDirection == DirectionDown
				&& Math.abs(params.topMargin) <= headerHeight) {
			resultMargin = params.topMargin;
		} else if (deltaY < 0 && pullDirection == DirectionUp
				&& params.topMargin <= -headerHeight) {
			resultMargin = params.topMargin;
		} else {
			params.topMargin = (int) newTopMargin;
			headerView.setLayoutParams(params);
			invalidate();
			resultMargin = params.topMargin;
		}
		return resultMargin;
	}

	private void scrollHeaderTo(int targetTopMargin) {
		smoothScrollTo(targetTopMargin);
	}

	private void initHeaderView() {
		// Inflated without attaching so it can be added with explicit params: full width, its
		// measured height, and a top margin of minus that height, which places it just above the
		// visible area.
		headerView = inflater.inflate(R.layout.waterfall_listview_header, this, false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.refresh_arrow_image);
		headerHintText = (TextView) headerView
				.findViewById(R.id.refresh_hint_text);
		refreshTimeText = (TextView) headerView
				.findViewById(R.id.refresh_time_text);
		headerProgress = headerView.findViewById(R.id.pull_icon_progress);
		headerView.setBackgroundResource(R.color.refresh_header_background);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	private void smoothScrollTo(int toTopMargin) {
		// Above SDK 10, a decelerating ObjectAnimator animates animTarget's y property from the
		// current margin to the target and hands each frame to a HeaderMarginUpdateListener that
		// holds this view. Duration is 1.5 ms per pixel of the target, not of the distance: -60
		// gives 90 ms and 0 gives 0 ms. Older platforms set the margin at once.
		if (DeviceUtils.getSdkVersion() > 10) {
			LayoutParams layoutParams = (LayoutParams) headerView
					.getLayoutParams();
			int fromTopMargin = layoutParams.topMargin;
			final ObjectAnimator animator = ObjectAnimator.ofFloat(animTarget,
					"y", fromTopMargin, toTopMargin).setDuration(
					Math.abs(toTopMargin) * 3 / 2);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addUpdateListener(new HeaderMarginUpdateListener(this));
			animator.start();
		} else {
			LayoutParams layoutParams = (LayoutParams) headerView
					.getLayoutParams();
			layoutParams.topMargin = toTopMargin;
			headerView.setLayoutParams(layoutParams);
		}
	}

	private void initFooterView() {
		// Called from onFinishInflate, so the footer is appended after the XML children and
		// footerView stays null until then; setPullLoadEnable depends on it. Taps on the hint text
		// go to a PullToRefreshViewClickListener holding this view.
		footerView = inflater.inflate(R.layout.waterfall_listview_footer, this, false);
		footerProgress = footerView.findViewById(R.id.pull_footer_progress);
		footerHintText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_footer_text);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				footerHeight);
		addView(footerView, params);
		footerHintText.setOnClickListener(new PullToRefreshViewClickListener(
				this));
	}

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	private void findScrollableChild() {
		// Looks only when there are at least three children (header, content, footer), and skips
		// the last child, which is the footer. If there are several candidates, the last
		// AdapterView and the last ScrollView found are kept.
		int childCount = getChildCount();
		if (childCount >= 3) {
			for (int i = 0; i < childCount - 1; i++) {
				View view = getChildAt(i);
				if (view instanceof AdapterView<?>) {
					adapterView = (AdapterView<?>) view;
				}
				if (view instanceof ScrollView) {
					scrollView = (ScrollView) view;
				}
			}

			if (adapterView == null && scrollView == null) {
			}
		}
	}

	private void startHeaderRefresh() {
		// Animates the margin to 0 so the header stays fully shown with its progress indicator,
		// then reports onPullStart.
		headerState = stateRefreshing;
		scrollHeaderTo(0);
		headerArrow.clearAnimation();
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerHintText.setText(R.string.waterfall_listview_header_hint_loading);
		if (refreshListener != null) {
			refreshListener.onPullStart();
		}
	}

	private void startFooterRefresh() {
		// Holds the margin at -(headerHeight + footerHeight), keeping the footer's progress in
		// view, then reports onRelease.
		footerState = stateRefreshing;
		int positiveDeltaY = headerHeight + footerHeight;
		footerHintText.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		scrollHeaderTo(-positiveDeltaY);
		if (refreshListener != null) {
			refreshListener.onRelease();
		}
	}

	private void resetHeader() {
		// Both resets animate the margin back to the same rest position, -headerHeight, and set
		// the state to stateUp, which lets isAtEdge accept new pulls again.
		headerArrow.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
		headerHintText.setText(R.string.waterfall_listview_header_hint_normal);
		scrollHeaderTo(-headerHeight);
		headerState = stateUp;
	}

	private void resetFooter() {
		footerHintText.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		footerHintText.setText(R.string.waterfall_listview_footer_hint_normal);
		scrollHeaderTo(-headerHeight);
		footerState = stateUp;
	}

	public void stopHeaderRefresh() {
		resetHeader();
	}

	public void stopFooterLoad() {
		resetFooter();
	}

	public void enableRefresh() {
		this.setPullRefreshEnable(true);
	}

	public void disableRefresh() {
		this.setPullRefreshEnable(false);
	}

	public void disableLoad() {
		this.setPullLoadEnable(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initFooterView();
		findScrollableChild();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN only records the start point, calls onRefreshStart and never intercepts. The
		// child keeps receiving events until a move of more than 10 px from that start happens at
		// an edge.
		boolean interceptTouchEvent = false;
		int rawY = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = rawY;
			if (refreshListener != null) {
				refreshListener.onRefreshStart();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = rawY - touchStartY;
			int positiveDeltaY = Math.abs(deltaY);
			if (positiveDeltaY > 10) {
				interceptTouchEvent = isAtEdge(deltaY);
			}
			break;
		}
		return interceptTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int eachMoved;
		if (touchLocked) {
			// locked
			return true;
		} else {
			int rawY = (int) ev.getRawY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				eachMoved = rawY - touchStartY;
				if (pullDirection == DirectionUp) {
					updateHeaderOnPull(eachMoved);
				} else if (pullDirection == DirectionDown) {
					updateFooterOnPull(eachMoved);
				}
				touchStartY = rawY;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release is decided from the final margin alone. A header refresh needs a margin
				// at or above 0 with refresh enabled; a footer load needs a margin at or below
				// -(headerHeight + footerHeight) with load enabled. Anything else snaps back to
				// -headerHeight.
				int topMargin = getHeaderTopMargin();
				if (pullDirection == DirectionUp) {
					if (topMargin >= 0 && pullRefreshEnabled) {
						startHeaderRefresh();
					} else {
						scrollHeaderTo(-headerHeight);
					}
				} else if (pullDirection == DirectionDown) {
					eachMoved = Math.abs(topMargin);
					if (eachMoved >= headerHeight + footerHeight
							&& pullLoadEnabled) {
						startFooterRefresh();
					} else {
						scrollHeaderTo(-headerHeight);
					}
				}
				break;

			}
		}
		return super.onTouchEvent(ev);
	}

	public void setPullLoadEnable(boolean enable) {
		// The footer is made INVISIBLE, not GONE, so it keeps its space. Only the release check
		// reads pullLoadEnabled, so a pull still moves the margin while loading is disabled; the
		// same holds for refresh.
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.setVisibility(View.INVISIBLE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerView.setVisibility(View.INVISIBLE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshListener(PullStateListener listener) {
		this.refreshListener = listener;
	}

	public void setRefreshTime(String refreshTime) {
		refreshTimeText.setText(refreshTime);
	}
}
