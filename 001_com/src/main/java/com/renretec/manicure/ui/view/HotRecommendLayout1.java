/*
 * Sizes its single image view from the screen width, then tags the view with the picture's URL
 * before starting the asynchronous load at that size.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;

/** A banner row of the older discover list: the banner's first image across the width. */
public class HotRecommendLayout1 extends LinearLayout {
	private final ImageView image;

	public HotRecommendLayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
		image = new ImageView(context);
		addView(image);
	}

	public void setBanner(Banner banner) {
		int width = AppUtils.getScreenWidth(getContext());
		// Height keeps a 1080:446 ratio; a 720px screen gives 720*446/1080 = 297 after integer
		// division.
		int height = width * 446 / 1080;
		image.setLayoutParams(new LayoutParams(width, height));
		ImageLoader loader = ImageLoader.getInstance(getContext());
		// The banner must hold at least one image, or get(0) throws.
		String url = loader.buildUrl(banner.imageList.get(0).imageId, width, height);
		image.setTag(url);
		loader.displayAsync(image, url, width, height, new HotRecommendLayout1ImageCallback(image), 0);
	}
}
