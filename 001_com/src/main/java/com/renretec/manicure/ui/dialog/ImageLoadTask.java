/*
 * AsyncTask that downloads an image for ImageInputDialog. doInBackground appends a device id and
 * an api_ver value to the URL, fetches it with fixed timeouts and decodes a Bitmap. onPostExecute
 * puts a non-null bitmap into the dialog's image view and clears its loading flag. Any exception
 * is printed and yields null, so the placeholder stays.
 */
package com.renretec.manicure.ui.dialog;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.UserInfoManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageLoadTask extends AsyncTask {
	private String url;
	final ImageInputDialog owner;

	public ImageLoadTask(ImageInputDialog owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	protected Bitmap loadBitmap(Void... params) {
		Bitmap bitmap = null;
		try {

			// owner.context must be a ContextWrapper, as an Activity is; otherwise the cast
			// throws, is caught, and the result is null.
			String query = "?xmj_dt=" + DeviceUtils.getDeviceUuid((ContextWrapper) owner.context);
			String[] segments = url.split("/");
			String api_ver = "api_ver=";
			// With fewer than two segments, api_ver is appended with an empty value.
			if (segments != null && segments.length > 1) {
				// The version key is the last two path segments: a URL ending in "/user/code"
				// looks up "user/code", and with no stored version the query ends "&api_ver=1.0".
				String key = segments[segments.length - 2] + "/" + segments[segments.length - 1];
				if (!TextUtils.isEmpty(UserInfoManager.getInstance().getApiVersions().get(key))) {
					api_ver += UserInfoManager.getInstance().getApiVersions().get(key);
				} else {
					api_ver += "1.0";
				}
			}
			query += ("&" + api_ver);
			URL download = new URL(url + query);
			URLConnection con = download.openConnection();
			Logger.log("url: " + url);

			// 3 s to connect and 6 s to read; a timeout throws, is caught below, and yields null.
			con.setConnectTimeout(3000);

			con.setReadTimeout(6000);
			con.setRequestProperty("User-Agent", DeviceUtils.getUserAgent(owner.context));
			InputStream in = (InputStream) con.getContent();
			// The stream is closed in finally even when decoding throws.
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (owner.captchaView != null && bitmap != null) {
			owner.captchaView.setImageBitmap(bitmap);
		}

		// Cleared even when the download failed, so the next loadImage call can retry.
		owner.loading = false;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
