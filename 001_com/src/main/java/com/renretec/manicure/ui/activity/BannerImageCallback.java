/*
 * Image-load callback for banner pages. It puts a loaded drawable into its ImageView only if the
 * view's tag still holds the URL that was requested.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class BannerImageCallback implements ImageCallback {

	final BannerPagerAdapter adapter;
	
	BannerImageCallback(BannerPagerAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onImageLoaded(Drawable loadedDrawable, String loadedUrl,
			ImageView imageView) {
		if (loadedDrawable != null) {
			// 如果返回与当前URL不一致的图片，直接丢弃。
			String imageUrl = (String) imageView.getTag();
			// The tag is the URL set in BannerPagerAdapter.instantiateItem. A result for a
			// different URL is dropped so that a stale load cannot replace the intended image.
			if (imageUrl.equals(loadedUrl)) {
				imageView.setImageDrawable(loadedDrawable);
				imageView.setTag("");
			}
		}
		
	}
}
