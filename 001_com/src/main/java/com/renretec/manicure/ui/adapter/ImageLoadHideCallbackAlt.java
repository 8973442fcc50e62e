/*
 * When the result is non-null and the view's tag equals the URL, applies the drawable as a bitmap
 * and makes the placeholder GONE.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

class ImageLoadHideCallbackAlt implements ImageCallback {
	final View placeholder;
	
	ImageLoadHideCallbackAlt(View placeholder) {
		this.placeholder = placeholder;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onImageLoaded(Drawable result, String url, ImageView imageView) {
		if (result != null && ((String) imageView.getTag()).equals(url)) {
			placeholder.setVisibility(View.GONE);
			imageView.setImageBitmap(BitmapUtils.drawableToBitmap(result));
			// Resetting the tag to "" makes only the first matching delivery show.
			imageView.setTag("");
		}
	}
}
