package com.renretec.manicure.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

final class ThumbnailLoaderCallback implements ImageCallback {
	@Override
	public void onImageLoaded(Drawable drawable, String b_url, ImageView iv) {
		// Draws only if the view's tag still equals the loaded URL, and then clears the tag. A
		// result for another URL leaves the tag to the newer load.
		if (null != drawable) {
			String url = (String) iv.getTag();

			if (url.equals(b_url)) {
				Bitmap imgBitmap = BitmapUtils.drawableToBitmap(drawable);
				iv.setImageBitmap(imgBitmap);
				iv.setTag("");
			}
		}
	}
};
