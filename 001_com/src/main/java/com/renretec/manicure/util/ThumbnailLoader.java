/*
 * Shows a 300x300 thumbnail for a key. The default head image appears at once, and the view is
 * tagged with the URL so that ThumbnailLoaderCallback draws the result only if the view still
 * wants that URL. The ImageLoader is created once from the first context. A null key leaves the
 * view untouched.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageLoader;

public class ThumbnailLoader {

	private static ImageLoader imageLoader;
	
	public static void initLoader(Context context) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(context);
		}
	}
	
	public static void loadThumbnail(Context context, ImageView view, String key) {
		if (key == null) {
			return;
		}
		initLoader(context);
		
		String url = imageLoader.buildUrl(key, 300, 300);
		view.setTag(url);
		view.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.default_head)));
		imageLoader.display(view, url, new ThumbnailLoaderCallback(), 0);
	}
}
