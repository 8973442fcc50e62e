/*
 * Static helpers for pixel and screen metrics, time formatting, input checks, file I/O and a
 * byte-reversal text codec. copyStreamToFile and readFileBytes work as a pair: the first writes a
 * fixed marker ahead of the data, and the second drops that many bytes from the first chunk it
 * reads. decodeReversedUtf8 and decodeReversedText undo each other, and both rely on reverseBytes.
 */
package com.renretec.manicure.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InlinedApi")
@TargetApi(8)
public class AppUtils {
	public static int dpToPx(Context context, float val) {
		float dpi = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10.3dp at density 2.0 gives 20.6
		// + 0.5 = 21.1, so 21 px.
		return (int) (val * dpi + 0.5f);
	}

	public static Handler getMainHandler() {
		return LehoApplication.getInstance().getHandler();
	}

	public static File writeCacheFile(Context context, byte[] data, String filename) {
		File cache = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			// The file sits in the image manager's temp dir, and an existing file with that name
			// is overwritten. Any failure, including one on close, returns null.
			cache = new File(
					ImageFileManager.getInstance(context).getTempDir(), filename);
			if (!cache.exists()) {
				cache.createNewFile();
			}
			fos = new FileOutputStream(cache);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
			cache = null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
					cache = null;
				}
			}
		}

		return cache;
	}

	/**
	 * Minutes are not capped at 59: 125 gives "02:05", and 3725 gives "62:05".
	 */
	public static String formatMinutesSeconds(int seconds) {
		int minutes = seconds / 60;
		int remains = seconds % 60;

		StringBuilder sb = new StringBuilder();
		if (minutes < 10) {
			sb.append('0');
		}

		sb.append(String.valueOf(minutes)).append(':');

		if (remains < 10) {
			sb.append('0');
		}

		sb.append(String.valueOf(remains));

		return sb.toString();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getThemeColor(Context context) {
		return context.getResources().getColor(R.color.theme);
	}

	public static void onLayoutReady(View view, ViewCallback listener) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutReadyListener(view, listener));
	}

	public static void copyStreamToFile(File toFile, InputStream is)
			throws IOException {
		// A null file or stream is a silent no-op; otherwise both streams are closed even when
		// copying throws.
		if (toFile == null || is == null) {
			return;
		}
		OutputStream os = new BufferedOutputStream(
				new FileOutputStream(toFile), 4 * 1024);
		try {
			byte[] buf = new byte[1024];
			int amt;

			// 头字节标记
			byte[] head = "appmarker".getBytes();

			// 添加头字节标记
			os.write(head);

			// The data follows the marker, and readFileBytes strips the marker again when it reads
			// the file back.
			while ((amt = is.read(buf)) != -1) {
				os.write(buf, 0, amt);
			}
			os.flush();
		} finally {
			try {
				os.close();
			} finally {
				is.close();
			}
		}
	}

	public static boolean isPhoneNumber(String number) {
		boolean isNumber = false;

		if (!TextUtils.isEmpty(number) && number.trim().length() <= 20) {
			// Accepts an optional leading prefix followed by 1 to 20 digits or hyphens, so
			// "+86-1234" matches. Null, empty, or more than 20 trimmed characters fail before the
			// regex runs.
			Pattern pattern = Pattern.compile("^((\\+)|[0,9])?(\\d|\\-){1,20}$");
			Matcher m = pattern.matcher(number);
			isNumber = m.matches();
		}

		return isNumber;
	}

	public static boolean isEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static byte[] readFileBytes(File file) {
		// Stays null for a null file or on any IOException.
		byte[] buffer = null;

		if (null != file) {

			// 头字节标记
			byte[] head = "appmarker".getBytes();

			int bufferSize = 1024 * 4;

			// 缓冲区需要容纳头部标记字节
			bufferSize = Math.max(head.length, bufferSize);

			FileInputStream fin = null;
			try {
				fin = new FileInputStream(file);
				ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize);

				byte[] buf = new byte[bufferSize];
				int amt, readCount = 0;

				// The marker is cut from the start of the first chunk only, and later chunks are
				// copied whole. If the first read fills the buffer, a file of 9 + 5000 bytes reads
				// as 4096 then 913 bytes, and 4087 + 913 are kept.
				while ((amt = fin.read(buf)) != -1) {

					// 第一次读取包含头部标记
					if (readCount == 0) {

						// 跳过头部标记
						bos.write(buf, head.length, amt - head.length);
					} else {
						bos.write(buf, 0, amt);
					}
					readCount++;
				}

				fin.close();
				bos.close();
				buffer = bos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return buffer;
	}

	/**
	 * Inverse of decodeReversedUtf8: each char becomes one ISO-8859-1 byte, the bytes are reversed
	 * back, and the result is read as UTF-8. Null or empty input gives null.
	 */
	public static String decodeReversedText(String reversed) {
		String str = null;

		if (!TextUtils.isEmpty(reversed)) {
			try {
				byte[] bytes = reverseBytes(reversed.getBytes("ISO-8859-1"));
				str = new String(bytes, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				str = null;
			}
		}

		return str;
	}

	/**
	 * 字节倒序
	 */
	private static byte[] reverseBytes(byte[] original) {
		byte[] result = null;

		if (original != null && original.length != 0) {
			final int arraySize = original.length;

			int i;
			byte tmp;

			// Swaps pairs from both ends in place, so the caller's own array is changed and
			// returned. For example, [1,2,3] becomes [3,2,1], and the middle byte stays where it
			// is. Null or empty input gives null.
			for (i = 0; i < arraySize / 2; i++) {
				tmp = original[i];

				original[i] = original[arraySize - i - 1];
				original[original.length - i - 1] = tmp;
			}

			result = original;
		}

		return result;
	}

	/**
	 * Takes the text's UTF-8 bytes, reverses them and maps each byte to one char, so "ab" becomes
	 * "ba"; decodeReversedText turns it back.
	 */
	public static String decodeReversedUtf8(String reversed) {
		String decoded = null;

		if (!TextUtils.isEmpty(reversed)) {

			try {
				// The reversed bytes are no valid UTF-8 text: one char per byte keeps them all.
				decoded = new String(reverseBytes(reversed.getBytes("utf-8")), "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				decoded = null;
			}
		}

		return decoded;
	}

}
