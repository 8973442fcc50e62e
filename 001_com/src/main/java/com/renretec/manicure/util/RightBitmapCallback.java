/*
 * Receives one right-side image for BitmapPreloader and saves its bitmap under the index it was
 * requested with.
 */
package com.renretec.manicure.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class RightBitmapCallback implements ImageCallback {

	final BitmapPreloader outer;
	final int index;

	RightBitmapCallback(BitmapPreloader outer, int index) {
		this.outer = outer;
		this.index = index;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl, ImageView imageView) {
		// No drawable means nothing is stored or counted and the tag is kept.
		if (imageDrawable != null) {
			// check if this is the right image
			String targetImageUrl = (String) imageView.getTag();
			// Compares the arriving URL with the carrier's tag, which loadRightImages set; a
			// mismatch is not counted toward loadedRight.
			if (targetImageUrl.equals(imageUrl)) {
				outer.loadedRight += 1;
				outer.rightBitmaps.put(this.index, ((BitmapDrawable) imageDrawable).getBitmap());

				// if all loaded, trigger the callback
				if (outer.leftUrls != null && outer.rightUrls != null && outer.leftUrls.size() == outer.loadedLeft && outer.rightUrls.size() == outer.loadedRight) {
					// Fires only when both URL lists are set and both counts equal their sizes,
					// e.g. 2 left and 4 right URLs need all six matching images, in any order.
					if (outer.callback != null) {
						outer.callback.onPreloadDone();
					}
				}
			}
			// reset the imageview tag
			imageView.setTag("");
		}
	}

}
