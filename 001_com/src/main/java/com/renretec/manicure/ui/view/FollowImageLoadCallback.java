/*
 * Image-load callback that shows a loaded drawable in its stored ImageView only while that view's
 * tag still equals the loaded URL.
 */
package com.renretec.manicure.ui.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class FollowImageLoadCallback implements ImageCallback {
	final ImageView imageView;

	FollowImageLoadCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
		// The tag check skips images that arrive for a view already bound to another URL.
		if (drawable != null && ((String) this.imageView.getTag()).equals(imageUrl)) {
			this.imageView.setImageDrawable(drawable);
		}
	}
}
