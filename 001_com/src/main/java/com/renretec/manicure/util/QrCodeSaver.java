/*
 * Downloads a QR code image for a key on a new thread and saves it as a JPEG. The download itself
 * runs in QrDownloadRunnable, which reads this object's context, handler and size. The handler is
 * bound to the thread that first creates the instance, which must have a Looper, and callbacks are
 * delivered there.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeSaver {
	
	private static QrCodeSaver instance;
	
	Handler handler = new Handler();
	Context context;
	
	/**
	 * Both are 300 and are used only to build the saved file name.
	 */
	int width, height;
	
	private QrCodeSaver(Context context) {
		this.context = context;
		this.width = 300;
		this.height = 300;
	}
	
	public static QrCodeSaver getInstance(Context context) {
		if (instance == null) {
			instance = new QrCodeSaver(context);
		}
		return instance;
	}
	
	void saveJpeg(Bitmap bm, String path) throws IOException {
		File file = new File(path);
		BufferedOutputStream bis = new BufferedOutputStream(new FileOutputStream(file));
		try {
			// JPEG quality is 80. The stream is closed even if compress or flush throws, and the
			// error still reaches the caller.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bis);
			bis.flush();
		} finally {
			bis.close();
		}
	}
	
	public void downloadQrCode(String key, QrCallback callback) {
		// Missing external storage only shows a toast; the download thread still starts.
		if (!ImageFileManager.getInstance(context).isExternalMounted()) {
			NavUtils.showResourceToast(context, R.string.no_sdcard);
		}
		
		new Thread(new QrDownloadRunnable(this, key, callback)).start();
	}
}
