package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;
import com.renretec.manicure.ui.view.viewpager.CirculationViewPager;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-scrolling image carousel. It starts scrolling 3 seconds after each non-empty data list is
 * set.
 */
@SuppressLint("ClickableViewAccessibility")
public class BannerView extends FrameLayout {

	/**
	 * Shared by all banners. Each instance posts and removes only its own autoScrollTask.
	 */
	static final Handler handler = new Handler();
	Context context;
	CirculationViewPager viewPager;
	private CirclePageIndicator indicator;
	private BannerView$ImageAdapter adapter;
	List<BannerEntity.Banner> banners;

	final Runnable autoScrollTask = new BannerAutoScrollTask(this);
	boolean scrolling;

	public BannerView(Context context) {
		super(context);
		initView(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.view_banner, this);
		viewPager = (CirculationViewPager) findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		params.width = AppUtils.getScreenWidth(context);
		// Keeps a 1080:446 aspect ratio; multiplying before dividing keeps precision, e.g. 720 px
		// wide gives 720 * 446 / 1080 = 297 px.
		params.height = AppUtils.getScreenWidth(context) * 446 / 1080;
		viewPager.setLayoutParams(params);
		banners = new ArrayList<BannerEntity.Banner>();
		adapter = new BannerView$ImageAdapter(this);
		viewPager.setAdapter(adapter);

		indicator.setRadius(DensityUtils.dpToPx(context, 2.0F));
		indicator.setViewPager(viewPager);
		indicator.setFillColor(this.getResources().getColor(R.color.dark_red));
		indicator.setStrokeColor(this.getResources().getColor(R.color.white));
		// The later setRadius call replaces the earlier one, so the radius ends up as 3dp.
		indicator.setRadius(DensityUtils.dpToPx(context, 3.0F));

		viewPager.setOnTouchListener(new BannerTouchListener(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the pending auto-scroll so the task does not keep running after the view leaves
		// the window.
		handler.removeCallbacks(autoScrollTask);
	}

	public void setDataList(List<BannerEntity.Banner> banners) {
		// A null or empty list is ignored, leaving the current pages and scrolling unchanged.
		if (!NavUtils.isEmpty(banners)) {
			// Removing before posting leaves at most one task pending for this banner.
			handler.removeCallbacks(autoScrollTask);
			this.banners.clear();
			// A copy of the caller's list is kept, and the adapter reads it for its count and pages.
			this.banners = new ArrayList<BannerEntity.Banner>(banners);
			adapter.notifyDataSetChanged();
			scrolling = true;
			handler.postDelayed(autoScrollTask, 3000L);
		}
	}
}
