package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

/**
 * Puts a loaded banner image into its view, but only if the view still waits for that URL.
 */
class BannerImageCallback implements ImageCallback {

	final BannerPagerAdapter adapter;
	
	BannerImageCallback(BannerPagerAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onImageLoaded(Drawable imageDrawable2, String imageUrl2,
			ImageView imageView2) {
		// A null drawable is ignored, and the view keeps its current content.
		if (imageDrawable2 != null) {
			// 如果返回与当前URL不一致的图片，直接丢弃。
			String imageUrl = (String) imageView2.getTag();
			if (imageUrl.equals(imageUrl2)) {
				imageView2.setImageDrawable(imageDrawable2);
				// Clearing the tag means a second delivery of the same URL no longer matches and
				// is discarded.
				imageView2.setTag("");
			}
		}
		
	}
}
