/*
 * Auto-scrolling image banner built on a circular view pager with a dot indicator. initView sizes
 * the pager to the screen width at a 1080 by 446 ratio and connects the pager, adapter, indicator
 * and touch listener. setDataList copies the banners, refreshes the pager and posts an auto-scroll
 * task on the shared static Handler; onDetachedFromWindow removes that task. ImageAdapter builds
 * one page per banner from the list held by the outer view.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;
import com.renretec.manicure.ui.view.viewpager.CirculationViewPager;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class BannerView extends FrameLayout {

	/**
	 * Shared by every BannerView; callbacks are removed by the autoScrollTask reference, so each
	 * view cancels only its own task.
	 */
	static final Handler handler = new Handler();
	Context context;
	CirculationViewPager viewPager;
	private CirclePageIndicator indicator;
	private ImageAdapter adapter;
	List<BannerEntity.Banner> banners;

	final Runnable autoScrollTask = new BannerAutoScrollTask(this);
	/**
	 * Set to true whenever new data starts the auto-scroll.
	 */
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
		// Keeps the 1080:446 banner ratio; e.g. a 720px wide screen gives 720 * 446 / 1080 = 297
		// after integer division.
		params.height = AppUtils.getScreenWidth(context) * 446 / 1080;
		viewPager.setLayoutParams(params);
		banners = new ArrayList<BannerEntity.Banner>();
		adapter = new ImageAdapter(this);
		viewPager.setAdapter(adapter);

		indicator.setRadius(DensityUtils.dpToPx(context, 2.0F));
		indicator.setViewPager(viewPager);
		indicator.setFillColor(this.getResources().getColor(R.color.dark_red));
		indicator.setStrokeColor(this.getResources().getColor(R.color.white));
		indicator.setRadius(DensityUtils.dpToPx(context, 3.0F));

		// Touches on the pager go to a BannerTouchListener that is given this view.
		viewPager.setOnTouchListener(new BannerTouchListener(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the pending auto-scroll so it does not run for a view that is no longer on screen.
		handler.removeCallbacks(autoScrollTask);
	}

	public void setDataList(List<BannerEntity.Banner> banners) {
		// A list that NavUtils.isEmpty reports as empty is ignored, leaving the current banners
		// and the scroll state as they were.
		if (!NavUtils.isEmpty(banners)) {
			// Removing the task first keeps only one pending task, so repeated calls do not stack
			// up scroll timers.
			handler.removeCallbacks(autoScrollTask);
			this.banners.clear();
			// A copy of the caller's list is kept, and the adapter reads it for its count and pages.
			this.banners = new ArrayList<BannerEntity.Banner>(banners);
			adapter.notifyDataSetChanged();
			scrolling = true;
			// The first automatic page change comes 3 seconds after new data arrives.
			handler.postDelayed(autoScrollTask, 3000L);
		}
	}

	@SuppressLint("InflateParams")
	public static class ImageAdapter extends PagerAdapter {
		final BannerView bannerView;
		private ImageLoader imageLoader;

		public ImageAdapter(BannerView bannerView) {
			this.bannerView = bannerView;
			imageLoader = ImageLoader.getInstance(bannerView.context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((View) object).destroyDrawingCache();
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return bannerView.banners.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
			// so all pages are rebuilt with the new banners.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(bannerView.context).inflate(R.layout.item_fragment_image, null);

			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.width = AppUtils.getScreenWidth(bannerView.context);
			// Same 1080:446 ratio as the pager itself, so the image fills the page.
			params.height = AppUtils.getScreenWidth(bannerView.context) * 446 / 1080;
			imageView.setLayoutParams(params);

			final BannerEntity.Banner banner = bannerView.banners.get(position);
			// A banner with no image still gets a page, but the page shows no picture and has no
			// click handler.
			if (banner != null && banner.imageList != null && banner.imageList.size() > 0) {
				final ImageInfo info = banner.imageList.get(0);
				// The image is requested at 1080 by 446 whatever the screen width, and the view is
				// tagged with that URL before the async load starts.
				final String url = imageLoader.buildUrl(info.imageId, 1080, 446);
				imageView.setTag(url);
				imageLoader.displayAsync(imageView, url, 1080, 446, new BannerImageCallback(this), 0);
				imageView.setOnClickListener(new BannerClickListener(this, banner));
			}

			// Index 0 puts the new page first among the container's children; the returned view is
			// the key that isViewFromObject compares against.
			container.addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
