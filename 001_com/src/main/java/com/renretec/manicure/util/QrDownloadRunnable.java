/*
 * Fetches the QR image for the key from a fixed endpoint, decodes it and saves it to the download
 * directory. It then asks the media scanner to index the file and posts a success or failure
 * runnable to the saver's handler. For key "abc" the file is named abc_300_300.jpg.
 */
package com.renretec.manicure.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renretec.manicure.net.ImageFileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class QrDownloadRunnable implements Runnable {
	final QrCodeSaver owner;
	final String key;
	final QrCallback callback;
	
	QrDownloadRunnable(QrCodeSaver owner, String key, QrCallback callback) {
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		String safeKey = key + "_" + owner.width + "_" + owner.height;
		String url = "http://img.appserver.example/image/getimage/image/qrcode/" + key;
		Bitmap bitmap = null;
		// Any exception during the fetch leaves bitmap null, and so does undecodable data; both
		// lead to QrFailRunnable.
		try {
			InputStream is = new java.net.URL( url ).openStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			
		}
		
		if (bitmap != null) {
			try {
				String qrCode = ImageFileManager.getInstance(owner.context).getDownloadDir() + File.separator + safeKey + ".jpg";
				owner.saveJpeg(bitmap, qrCode);
				
				// The scan broadcast lets the gallery index the new file.
				owner.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(qrCode))));

				owner.handler.post(new QrSuccessRunnable(this));
			} catch (IOException e) {
				// A write error posts QrSaveErrorRunnable, which also ends in onFailure.
				owner.handler.post(new QrSaveErrorRunnable(this));
			}
		} else {
			owner.handler.post(new QrFailRunnable(this));
		}
	}
	
	
}
