/*
 * Drop-down filter panel. setItems fills a FilterAdapter and computes the full list height. expand
 * and collapse animate the ListView's height between 0 and that height. The footer button passes
 * the adapter's selected ids to the OnFilterCompleteListener and then collapses. setItems must run
 * before expand, because listHeight is 0 until then. The view's own visibility is the open or
 * closed state that isExpanded reports.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DropDownFilterView extends RelativeLayout implements
		View.OnClickListener {

	private View footerView;
	private ListView listView;
	private FilterAdapter adapter;
	private ImageView arrowView;
	/**
	 * Never added to the layout. It only carries the animated "y" value, and each update of that
	 * value is applied to the list as a height.
	 */
	private TextView animatedView;
	/**
	 * The list that getFilterType returns; this class never adds to it.
	 */
	ArrayList filterTypes = new ArrayList();
	OnFilterCompleteListener completeListener;
	private int listHeight;

	public DropDownFilterView(Context context) {
		super(context);
		initViews(context);
	}

	public DropDownFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public DropDownFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_filter, this, true);
		animatedView = new TextView(getContext());
		arrowView = (ImageView) findViewById(R.id.top_arrow_view);
		listView = (ListView) findViewById(R.id.order_filter_listview);
		footerView = LayoutInflater.from(context).inflate(
				R.layout.view_common_button, null);
		footerView.findViewById(R.id.common_button)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// setOnCompleteListener must have been called before this button is
						// tapped.
						ArrayList filtersTypes = adapter.getSelectedIds();
						completeListener.onComplete(filtersTypes);
						collapse();
					}
				});
		// The footer is added before setAdapter, which ListView required before API level 19.
		listView.addFooterView(footerView);
		adapter = new FilterAdapter(this, getContext());
		listView.setAdapter(adapter);
		Drawable drawable = getResources().getDrawable(
				R.drawable.order_filter_line_gray);
		listView.setDivider(drawable);
		arrowView.setOnClickListener(this);
	}

	public void setItems(String[] names, int[] iconResIds) {
		adapter.setData(names, iconResIds);
		// The height is 50dp per row plus 70dp for the footer button. Three names give 3 ×
		// dpToPx(50) + dpToPx(70) pixels.
		listHeight = DensityUtils.dpToPx(getContext(), 50.0F)
				* names.length
				+ DensityUtils.dpToPx(getContext(), 70.0F);
	}

	public boolean isExpanded() {
		return getVisibility() == View.VISIBLE;
	}

	public void expand() {
		this.setVisibility(View.VISIBLE);

		// Below API 11 property animators are not available, so the list jumps to full height.
		if (DeviceUtils.getSdkVersion() < 11) {
			setHeight(listHeight);
		} else {
			// Animates from 0 to listHeight over 250 ms. Each frame truncates the float to an int
			// and applies it as the list height, while the arrow fades to full opacity over the
			// same time.
			final ObjectAnimator animator = ObjectAnimator.ofFloat(
					animatedView, "y", new float[] { 0, listHeight })
					.setDuration(250);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int h = ((Float) animation.getAnimatedValue()).intValue();
					setHeight(h);
				}
			});
			animator.start();
			arrowView.animate().alpha(1).setInterpolator(new AccelerateInterpolator())
					.setDuration(250).start();
			
		}
	}

	public void collapse() {
		if (DeviceUtils.getSdkVersion() < 11) {
			setHeight(0);
			this.setVisibility(View.GONE);
		} else {
			final ObjectAnimator animator = ObjectAnimator.ofFloat(
					animatedView, "y", new float[] { listHeight, 0 })
					.setDuration(250);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int h = ((Float) animation.getAnimatedValue()).intValue();
					setHeight(h);
					// GONE is set only once the fraction reaches 1, so the panel stays visible
					// while it shrinks.
					if (animation.getAnimatedFraction() >= 1f) {
						DropDownFilterView.this.setVisibility(View.GONE);
					}
				}
			});
			animator.start();
			arrowView.animate().alpha(0)
			        .setInterpolator(new AccelerateInterpolator())
					.setDuration(250).start();
		}
	}

	public ArrayList getFilterType() {
		return filterTypes;
	}

	/**
	 * The arrow is the only view registered with this listener, so tapping it collapses the panel.
	 */
	@Override
	public void onClick(View v) {
		collapse();
	}

	/**
	 * Assumes the list's params are RelativeLayout.LayoutParams from the view_filter layout. Other
	 * params would throw a ClassCastException.
	 */
	void setHeight(int height) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();
		layoutParams.height = height;
		listView.setLayoutParams(layoutParams);
	}

	public void setOnCompleteListener(OnFilterCompleteListener listener) {
		this.completeListener = listener;
	}
}
