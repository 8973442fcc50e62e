/*
 * Downloads an image sized to the screen on a background thread and stores it in the owning
 * AdImageCache. doInBackground runs downloadBitmap and onPostExecute runs onBitmapLoaded. The
 * saved flag carries success from the background step to the main thread, so key and extra are
 * recorded only after the file is stored. On failure the owner's previous bitmap is returned.
 */
package com.renretec.manicure.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.renretec.manicure.net.ImageLoader;

class BitmapDownloadTask extends AsyncTask<Void, Void, Bitmap> {
	
	private String key;
	private String extra;
	private String url;
	
	public BitmapDownloadTask(final AdImageCache owner, String key, String extra) {
		this.owner = owner;
		this.key = key;
		this.extra  = extra;
		
		//request the image at screen size
		DisplayMetrics dm = ScreenUtils.getDisplayMetrics(owner.context);
		int imgW = dm.widthPixels;
		int imgH = dm.heightPixels;
		
		// Width and height are the full screen in pixels, so a 1080x1920 display asks for a
		// 1080x1920 image.
		this.url = ImageLoader.getInstance(owner.context).buildUrl(key, imgW, imgH);
		
	}
	
	protected Bitmap downloadBitmap(Void... params) {
		java.io.InputStream input = null;
		try {
			java.net.URL urlHttp = new java.net.URL(url);
			java.net.URLConnection conn = urlHttp.openConnection();
			Logger.log("url: " + url);
			conn.setConnectTimeout(3000);
			// 取数据的超时时间
			conn.setReadTimeout(6000);
			conn.setRequestProperty("User-Agent", DeviceUtils.getUserAgent(owner.context));
			// Any exception here, including a failed cast or a timeout, is only logged, and the
			// method falls through to return the existing owner.bitmap.
			input = (java.io.InputStream) conn.getContent();
			// decodeStream gives null for undecodable data; the cache is then left as it is.
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			if (bitmap == null) {
				return owner.bitmap;
			}
			owner.bitmap = bitmap;
			
			// saved becomes true only if both clearImages and saveImageToCache finish without
			// throwing.
			owner.clearImages();
			owner.saveImageToCache(owner.bitmap, key);
			saved = true;
					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}

		return owner.bitmap;
	}

	protected void onBitmapLoaded(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// Runs only when the new image was stored.
		if (saved) {
			owner.saveImageInfo(key, extra);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return downloadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		onBitmapLoaded(result);
	}

	private final AdImageCache owner;

	private boolean saved;
}
