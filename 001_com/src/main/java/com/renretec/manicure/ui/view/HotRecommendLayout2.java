/*
 * Holds two image views made once in the constructor; each setBanner resizes them to half the
 * screen width and loads up to two banner images into them asynchronously.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;

/** A "slide_2" banner row of the older discover list: the banner's first two images side by side. */
public class HotRecommendLayout2 extends LinearLayout {
	private final ImageView[] images = new ImageView[2];

	public HotRecommendLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < images.length; i++) {
			images[i] = new ImageView(context);
			addView(images[i]);
		}
	}

	public void setBanner(Banner banner) {
		int width = AppUtils.getScreenWidth(getContext()) / 2;
		// Each half keeps a 540:446 ratio; on a 1080px screen each image is 540x446.
		int height = width * 446 / 540;
		ImageLoader loader = ImageLoader.getInstance(getContext());
		for (int i = 0; i < images.length; i++) {
			images[i].setLayoutParams(new LayoutParams(width, height));
			// Clearing first leaves a slot with no banner image blank instead of showing a picture
			// from an earlier banner.
			images[i].setImageDrawable(null);
			if (i < banner.imageList.size()) {
				String url = loader.buildUrl(banner.imageList.get(i).imageId, width, height);
				images[i].setTag(url);
				loader.displayAsync(images[i], url, width, height, new HotRecommendLayout2ImageCallback(images[i]), 0);
			}
		}
	}
}
