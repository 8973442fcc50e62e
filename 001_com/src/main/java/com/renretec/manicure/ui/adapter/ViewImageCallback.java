/*
 * Sets the loaded drawable on the view captured at construction only while its tag still equals
 * the loaded URL. It then clears the tag, so any later result for the same URL no longer matches.
 */
package com.renretec.manicure.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class ViewImageCallback implements ImageCallback {
	final ImageView imageView;
	
	ViewImageCallback(ImageView imageView)
	{
		this.imageView = imageView;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String url, ImageView iv) {
		if (drawable != null && ((String)imageView.getTag()).equals(url)) {
			
			imageView.setImageDrawable(drawable);
			imageView.setTag("");
		}
	}

}
