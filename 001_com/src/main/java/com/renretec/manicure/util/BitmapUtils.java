/*
 * Static helpers that decode image files at a reduced size, re-encode bitmaps as JPEG, PNG or
 * Base64, convert drawables to bitmaps, and rotate, scale, blur or snapshot views. They also load
 * images by id into ImageViews through ImageLoader. Decoding takes three steps: readImageBounds
 * reads only the size, calculateSampleSize turns it into a power-of-two factor, and a second
 * decode runs at that factor. The screen-sized and compressing helpers build on that chain.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.net.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * The power of two that brings the image under maxNumOfPixels and its smaller side near
	 * minSideLength; -1 leaves that limit out. Like BitmapFactory, sizes above 8 round up to a
	 * multiple of 8.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Smallest factor that fits the pixel budget; e.g. 4000x3000 with 2,073,600 px allowed
		// gives ceil(sqrt(5.79)) = 3.
		int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = minSideLength == -1 ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int initial;
		// When the two limits clash, the pixel budget wins: the example takes 3, which is rounded
		// up below to 4, decoding at 1000x750.
		if (upperBound < lowerBound) {
			initial = lowerBound;
		} else if (maxNumOfPixels == -1 && minSideLength == -1) {
			initial = 1;
		} else if (minSideLength == -1) {
			initial = lowerBound;
		} else {
			initial = upperBound;
		}
		if (initial > 8) {
			// e.g. 10 becomes 16 and 17 becomes 24.
			return (initial + 7) / 8 * 8;
		}
		int size = 1;
		// Next power of two at or above initial: 3 gives 4, and 1 stays 1.
		while (size < initial) {
			size <<= 1;
		}
		return size;
	}

	public static BitmapFactory.Options readImageBounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the size fields are filled; no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options;
	}

	public static Bitmap decodeFileSampled(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = readImageBounds(path);
		// The smaller requested side is the minimum side, and the product of the two sides is the
		// pixel budget.
		options.inSampleSize = calculateSampleSize(options, Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFileScaledToScreen(Context context, String path) {
		return decodeFileSampled(path, AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context));
	}

	/**
	 * Decodes for the screen, then lowers the JPEG quality in steps of 10 until the data is under
	 * maxKb (or the quality reaches 10).
	 */
	public static Bitmap decodeCompressedUnderKb(Context context, String path, int maxKb) {
		Bitmap bitmap = decodeFileScaledToScreen(context, path);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Sizes count in whole kilobytes, so 1023 bytes counts as 0 kb; the loop tries at most
		// qualities 90 down to 10.
		while (out.size() / 1024 >= maxKb && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] data = out.toByteArray();
		// Decoded from the last JPEG bytes, so it carries that quality's loss; its memory use
		// follows its width and height, not maxKb.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * JPEG of the bitmap (decoded from path within maxWidth x maxHeight when bitmap is null),
	 * Base64 without line breaks; null when there is no image.
	 */
	public static String bitmapToBase64(String path, Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			bitmap = decodeFileSampled(path, maxWidth, maxHeight);
		}
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Always quality 100; only the decode bounds limit the size.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling comes after compressing because the bytes must be written first; the caller
		// must not draw the bitmap afterwards.
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	@SuppressWarnings("deprecation")
	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so at least 1x1 is used.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static int[] getPixelArray(Bitmap bitmap) {
		// Row-major ARGB ints, with a row stride equal to the width.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		// Keeps the aspect ratio in integer math: 600x400 scaled to width 300 gives height 200,
		// and never less than 1 px.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Turns the bitmap clockwise by quarterTurns x 90 degrees.
	 */
	public static Bitmap rotateNinetyDegrees(Bitmap bitmap, int quarterTurns) {
		Matrix matrix = new Matrix();
		// Negative counts turn counter-clockwise; an odd count swaps the result's width and
		// height.
		matrix.postRotate(90 * quarterTurns);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static boolean isExifRotated90(String path) {
		try {
			// Only the plain 90 degree tag counts; 180, 270, mirrored orientations and unreadable
			// files give false.
			return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL) == ExifInterface.ORIENTATION_ROTATE_90;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A blurred copy: a box blur of the given radius, run horizontally and then vertically.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = getPixelArray(source);
		int[] temp = new int[pixels.length];
		// The first pass blurs each row (neighbours 1 apart, rows w apart) into temp; the second
		// blurs each column of temp (neighbours w apart, columns 1 apart) back into pixels.
		boxBlur(pixels, temp, w, h, radius, 1, w);
		boxBlur(temp, pixels, h, w, radius, w, 1);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at both ends and n counts only the pixels taken, so edges
				// average fewer: radius 2 at i = 0 averages 3 pixels.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = in[base + k * step];
					// The unsigned shift keeps alpha in 0-255 despite the sign bit.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Each channel is an integer mean, rounded down.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	public static Bitmap snapshotView(View view) {
		// At least 1x1, since createBitmap rejects a zero size; a view that is not laid out gives
		// a blank 1x1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The window content as shown; null when the activity is gone or not laid out.
	 */
	public static Bitmap captureActivity(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return null;
		}
		View decor = activity.getWindow().getDecorView();
		if (decor.getWidth() == 0 || decor.getHeight() == 0) {
			return null;
		}
		return snapshotView(decor);
	}

	/**
	 * Shows placeholderRes, then the image of the given id at width x height once loaded.
	 */
	public static void loadImage(Context context, ImageView imageView, String imageId, int width, int height, int placeholderRes) {
		// The placeholder goes in first, so a reused view does not show its old image while
		// loading.
		imageView.setImageResource(placeholderRes);
		ImageLoader loader = ImageLoader.getInstance(context);
		String url = loader.buildUrl(imageId, width, height);
		// The tag holds the URL wanted now; a newer load overwrites it.
		imageView.setTag(url);
		loader.display(imageView, url, width, height, new ImageLoadCallbackImpl(), 0);
	}

	public static void loadImageWithFade(final Context context, final ImageView imageView, String imageId, int width, int height, final int placeholderRes) {
		imageView.setImageResource(placeholderRes);
		ImageLoader loader = ImageLoader.getInstance(context);
		String url = loader.buildUrl(imageId, width, height);
		imageView.setTag(url);
		loader.display(imageView, url, width, height, new ImageCallback() {
			@Override
			public void onImageLoaded(Drawable drawable, String loadedUrl, ImageView view) {
				// A result for a URL the view no longer wants, as when a recycled row was given
				// another image, is dropped.
				if (drawable != null && loadedUrl.equals(imageView.getTag())) {
					TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
							context.getResources().getDrawable(placeholderRes), drawable });
					imageView.setImageDrawable(transition);
					// Cross-fades from the placeholder in 300 ms.
					transition.startTransition(300);
					imageView.setTag("");
				}
			}
		}, 0);
	}
}
