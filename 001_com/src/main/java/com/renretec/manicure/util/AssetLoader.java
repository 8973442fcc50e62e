/*
 * Reads files from the app's assets, either as a decoded bitmap or as text.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renretec.manicure.LehoApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {
	public static Bitmap loadBitmap(String path) throws IOException {
		InputStream in = LehoApplication.getInstance().getAssets()
				.open(path);
		// The stream is closed even if decoding throws, and decodeStream returns null for data it
		// cannot decode.
		try {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			return bmp;
		} finally {
			in.close();
		}
	}

	public static String readAssetText(Context context, String filename) {
		ByteArrayOutputStream out = null;

		// On IOException the text read so far is returned, or an empty string if the asset could
		// not be opened. Bytes are decoded with the platform default charset.
		try {
			out = new ByteArrayOutputStream();

			InputStream in = context.getResources().getAssets().open(filename);

			byte[] buffer = new byte[1024];
			int amount = 0;

			while ((amount = in.read(buffer)) != -1) {
				out.write(buffer, 0, amount);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return out.toString();
	}
}
