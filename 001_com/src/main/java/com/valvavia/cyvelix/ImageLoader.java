/*
 * Copies an image from a local path or an http url into the public Pictures directory on a new
 * thread. It then reports the saved file's path, or the failure, through the callback on the main
 * thread.
 */
package com.valvavia.cyvelix;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.cyvelix.utils.FilePathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

/**
 * Saves a chat picture (a local file or a url) into the pictures folder; the callback runs on the
 * main thread.
 */
class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	static ImageLoader getInstance() {
		return INSTANCE;
	}

	void saveImageToPhone(Context context, final String path, final ImageSaveCallBack callBack) {
		// Bound to the main looper so the result can be posted back from the worker thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				dir.mkdirs();
				// The name is the text after the last '/': ".../a/b.png" gives "b.png", while
				// ".../photo" has no dot and becomes "photo.jpg".
				String name = path.substring(path.lastIndexOf('/') + 1);
				final File target = new File(dir, name.contains(".") ? name : name + ".jpg");
				boolean saved;
				try {
					FilePathUtils.save(path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path), target);
					saved = true;
				} catch (Exception e) {
					saved = false;
				}
				final boolean ok = saved;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							callBack.saveImageSuccess(target.getAbsolutePath());
						} else {
							callBack.saveImageError();
						}
					}
				});
			}
		}.start();
	}
}
