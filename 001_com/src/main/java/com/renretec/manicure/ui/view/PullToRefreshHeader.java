/*
 * Pull-to-refresh header with a label, a rotating arrow, a progress area and a refresh time. Its
 * four state methods swap the label and the arrow: reset and flipBackToPull show the pull label,
 * flipToRelease turns the arrow and shows the release label, and showRefreshing swaps the arrow
 * for the progress area. The label setters only store text, which appears on the next state call.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.renretec.manicure.R;

/**
 * 拉动刷新的布局view
 *
 */
public class PullToRefreshHeader extends FrameLayout{

	private final TextView labelView;

	private final ImageView arrowView;

	private final View progressView;

	private TextView timeView;

	private Animation flipUpAnimation;

	private Animation flipDownAnimation;

	private String releaseLabel;

	private String pullLabel;

	private String refreshingLabel;

	public PullToRefreshHeader(Context context, int origin, String release,
			String pull, String refresh) {
		super(context);
		//初始化拉动刷新的布局
		ViewGroup container = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.pull_to_refresh_header, this);
		// Inflating with this as the root attaches the layout and returns this header, so the
		// background applies to the header itself.
		container.setBackgroundResource(R.drawable.bg_default);
		labelView = (TextView) container
				.findViewById(R.id.waterfall_listview_header_hint_textview);
		arrowView = (ImageView) container
				.findViewById(R.id.waterfall_listview_header_arrow);
		progressView = container.findViewById(R.id.waterfall_listview_header_progressbar);
		timeView = (TextView) container.findViewById(R.id.xlistview_header_time);

		//箭头动画
		flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// RELATIVE_TO_SELF with 0.5F pivots on the arrow's centre. Fill-after
		// keeps the arrow turned after the 180 ms run.
		flipUpAnimation.setDuration(180L);
		flipUpAnimation.setFillAfter(true);

		//箭头动画
		flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// The reverse turn, from -180 back to 0 over the same 180 ms, undoes flipUpAnimation.
		flipDownAnimation.setDuration(180L);
		flipDownAnimation.setFillAfter(true);

		releaseLabel = release;
		pullLabel = pull;
		refreshingLabel = refresh;
	}

	/**
	 * 重置箭头方向，显示箭头，隐藏进度条
	 */
	public void reset() {
		labelView.setText(pullLabel);
		//先清理箭头的动画
		arrowView.clearAnimation();
		// With the animation cleared, the fill-after turn is gone and the arrow shows upright
		// again.
		arrowView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
	}

	/**
	 * 翻转箭头方向，显示松开刷新的提示
	 */
	public void flipToRelease() {
		labelView.setText(releaseLabel);
		// Clearing first makes the turn start from the upright arrow even if an earlier animation
		// is still held.
		arrowView.clearAnimation();
		arrowView.startAnimation(flipUpAnimation);
	}

	/**
	 * 显示进度条
	 */
	public void showRefreshing() {
		labelView.setText(refreshingLabel);
		arrowView.clearAnimation();
		// INVISIBLE keeps the arrow's space in the layout while the progress area shows.
		arrowView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * 箭头恢复正常方向
	 */
	public void flipBackToPull() {
		labelView.setText(pullLabel);
		arrowView.clearAnimation();
		arrowView.startAnimation(flipDownAnimation);
	}

	public void setPullLabel(String label) {
		// The text is only stored; labelView changes on the next reset or flipBackToPull.
		pullLabel = label;
	}

	public void setRefreshTime(String time) {
		timeView.setText(time);
	}

	public void setRefreshingLabel(String label) {
		refreshingLabel = label;
	}

	public void setReleaseLabel(String label) {
		releaseLabel = label;
	}

	public void setTextColor(int color) {
		labelView.setTextColor(color);
	}
}
