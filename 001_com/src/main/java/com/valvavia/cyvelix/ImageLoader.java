package com.valvavia.cyvelix;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				dir.mkdirs();
				String name = path.substring(path.lastIndexOf('/') + 1);
				final File target = new File(dir, name.contains(".") ? name : name + ".jpg");
				boolean saved;
				try {
					InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
					try {
						OutputStream out = new FileOutputStream(target);
						try {
							byte[] buffer = new byte[8192];
							int n;
							while ((n = in.read(buffer)) > 0) {
								out.write(buffer, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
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
