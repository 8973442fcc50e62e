/*
 * Saves bitmaps and copies image files on disk, and can shrink an oversized image before storing
 * it. downscaleAndSave reads only the image bounds first, then either decodes a reduced bitmap and
 * writes it with saveBitmap or falls back to a byte copy with copyFile. Failures in saving or
 * copying print the stack trace and return null.
 */
package com.renretec.manicure.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.renretec.manicure.ui.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
public class ImageFileUtil {

	// Writes at quality 100; any MIME type other than image/jpeg or image/png leaves the newly
	// created file empty.
	public static File saveBitmap(Bitmap bitmap, String filePath,
			String mimeType) {
		try {
			File destFile = new File(filePath);
			if (!destFile.exists()) {
				destFile.delete();
			}
			destFile.createNewFile();

			FileOutputStream out = new FileOutputStream(destFile);
			try {
				if ("image/jpeg".equals(mimeType)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
				if ("image/png".equals(mimeType)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} finally {
				out.close();
			}

			return destFile;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 如果图片宽度超过上限（默认3000，低版本系统或特定内存等级时为屏幕宽度），
	 * 就按采样率缩小后保存。否则直接拷贝。
	 */
	public static File downscaleAndSave(File srcFile, String destPath) {
		int longestLength = 3000;
		if (DeviceUtils.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB
				|| DeviceUtils.getMemoryLevel() == 3) {
			// On older systems, or when DeviceUtils reports memory level 3, the width limit
			// becomes the screen width.
			longestLength = BaseActivity.screenWidth;
		}
		File finalFile;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
		if (options.outWidth > longestLength) {
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			int width = longestLength;
			// The target height keeps the aspect ratio: a 4000x3000 image with a limit of 3000
			// gives 3000x2250.
			int height = outHeight * width / outWidth;

			String mimeType = options.outMimeType;
			options.inJustDecodeBounds = false;
			if (DeviceUtils.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
				options.inSampleSize = 4;
			}
			options.inSampleSize = BitmapUtils.calculateSampleSize(options,
					Math.min(width, height), width * height);
			Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(),
					options);

			// The MIME type of the source picks the output encoding.
			finalFile = saveBitmap(bitmap, destPath, mimeType);
		} else {
			finalFile = copyFile(srcFile.getAbsolutePath(), destPath);
		}
		return finalFile;
	}

	/**
	 * 拷贝文件
	 */
	public static File copyFile(String srcFilePath, String destFilePath) {
		try {
			File srcFile = new File(srcFilePath);

			File destFile = new File(destFilePath);
			if (destFile.exists()) {
				destFile.delete();
			}
			destFile.createNewFile();

			// A missing source still leaves an empty destination file, and that file is returned.
			if (srcFile.exists()) {
				InputStream in = new FileInputStream(srcFilePath);
				try {
					FileOutputStream out = new FileOutputStream(destFilePath);
					try {
						byte buffer[] = new byte[1024];
						// Streams 1 KB at a time until read returns -1 at end of file.
						while (true) {
							int leth = in.read(buffer);
							if (leth == -1)
								break;
							out.write(buffer, 0, leth);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}

			return destFile;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
