/*
 * Handles loaded cover images for SlideAdapter's video rows. When a drawable arrives for a view
 * whose tag still holds its URL, the view is resized to the screen width less 10dp per side, with
 * the height taken from the bitmap's ratio (3:5 if the bitmap has zero width). The drawable is
 * then shown and the tag cleared.
 */
package com.renretec.manicure.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;

class BannerImageLoadCallback implements ImageCallback {
	final SlideAdapter adapter;
	
	BannerImageLoadCallback(SlideAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String url, ImageView iv) {
		if (drawable != null && ((String) iv.getTag()).equals(url)) {
			
			final Bitmap b = BitmapUtils.drawableToBitmap(drawable);
			
			// Example: a 1080px screen at 3x gives 1080 - 60 = 1020px, so a 640x480 bitmap gets
			// height 480*1020/640 = 765.
			int width = AppUtils.getScreenWidth(adapter.context) - AppUtils.dpToPx(adapter.context, 10) * 2;
			int height;

			if (b.getWidth() > 0) {
				height = b.getHeight() * width / b.getWidth();
			} else {
				height = width * 3 / 5;
			}

			iv.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			iv.setImageDrawable(drawable);
			iv.setTag("");
		}
	}

}
