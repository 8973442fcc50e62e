/*
 * Shows a loaded drawable only while the view's tag still equals the loaded URL, then clears the
 * tag. It checks and updates the view given at construction, not the iv argument.
 */
package com.renretec.manicure.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class CellImageCallback implements ImageCallback {
	final ImageView imageView;
	
	CellImageCallback(ImageView imageView)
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
