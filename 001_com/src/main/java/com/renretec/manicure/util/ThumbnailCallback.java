/*
 * Puts a thumbnail drawable into its ImageView only while the view's tag still equals the arriving
 * URL, then clears the tag so a repeated delivery is ignored.
 */
package com.renretec.manicure.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class ThumbnailCallback implements ImageCallback {

	final BitmapPreloader preloader;

	ThumbnailCallback(BitmapPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
		// A null drawable leaves both image and tag untouched.
		if (drawable != null) {
			String targetImageUrl = (String) imageView.getTag();
			if (targetImageUrl.equals(imageUrl)) {
				imageView.setImageDrawable(drawable);
				imageView.setTag("");
			}
		}
	}
}
