package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;

/**
 * Pager adapter that builds one full-width banner page per entry in BannerView.banners.
 */
@SuppressLint("InflateParams")
public class BannerView$ImageAdapter extends PagerAdapter {
	final BannerView bannerView;
	private ImageLoader imageLoader;

	public BannerView$ImageAdapter(BannerView bannerView) {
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
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a new list
		// replaces all pages.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(bannerView.context).inflate(R.layout.item_fragment_image, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		params.width = AppUtils.getScreenWidth(bannerView.context);
		// Same 1080:446 ratio as the pager itself, e.g. 1080 px wide gives 446 px.
		params.height = AppUtils.getScreenWidth(bannerView.context) * 446 / 1080;
		imageView.setLayoutParams(params);

		final BannerEntity.Banner banner = bannerView.banners.get(position);
		// Pages without an image still get added, but with no image request and no click handler.
		if (banner != null && banner.imageList != null && banner.imageList.size() > 0) {
			final ImageInfo info = banner.imageList.get(0);
			final String url = imageLoader.buildUrl(info.imageId, 1080, 446);
			// The tag holds the URL requested for this image view.
			imageView.setTag(url);
			imageLoader.displayAsync(imageView, url, 1080, 446, new BannerImageCallback(this), 0);
			imageView.setOnClickListener(new BannerClickListener(this, banner));
		}

		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object returned by instantiateItem.
		return view == object;
	}
}
