/*
 * Preloads two lists of images, a left and a right set, as bitmaps kept by list position, and also
 * loads single thumbnails into given views. Each load method stores its URL list and asks the
 * image loader for every URL sized to the given width and height. A throwaway ImageView carries
 * each request, and its tag holds that URL. LeftBitmapCallback and RightBitmapCallback fill the
 * maps, advance the counters and call the PreloadDoneListener only after both load methods have
 * run and both counts match.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 图片预下载类
 */
public class BitmapPreloader {

	/**
	 * Keyed by position in leftUrls; a position stays absent, and getLeftBitmap returns null for
	 * it, until its image has arrived.
	 */
	HashMap<Integer, Bitmap> leftBitmaps;
	HashMap<Integer, Bitmap> rightBitmaps;

	private Context context;
	private ImageFileManager imageManager;
	private ImageLoader imageLoader;

	PreloadDoneListener callback;

	private static BitmapPreloader instance;

	private BitmapPreloader(Context context) {
		leftBitmaps = new HashMap<Integer, Bitmap>();
		rightBitmaps = new HashMap<Integer, Bitmap>();
		this.context = context;
		imageManager = ImageFileManager.getInstance(context.getApplicationContext());
		imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Later calls ignore their context and return the first instance, so the first context is the
	 * one kept.
	 */
	public static synchronized BitmapPreloader getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapPreloader(context);
		}
		return instance;
	}

	public Bitmap getLeftBitmap(int pos) {
		return leftBitmaps.get(pos);
	}

	List<String> leftUrls;
	/**
	 * Left images delivered so far, compared with leftUrls.size() by both callbacks.
	 */
	int loadedLeft;

	public void loadThumbnail(ImageView imageView, String basicUrl) {
		String imageUrl = imageLoader.buildUrl(basicUrl, imageView.getWidth(), imageView.getHeight());
		// The tag lets ThumbnailCallback drop a result that no longer matches this view's current
		// URL.
		imageView.setTag(imageUrl);
		imageLoader.display(imageView, imageUrl, 0, 0, new ThumbnailCallback(this), 0);
	}

	public void setCallback(PreloadDoneListener callback) {
		this.callback = callback;
	}

	public void loadLeftImages(List<String> urls, int width, int height) {
		// Null or empty input returns before leftUrls is replaced, so the earlier list stays in
		// the done check.
		if (urls == null || urls.size() == 0) {
			return;
		}
		this.leftUrls = urls;
		for (int i = 0; i < urls.size(); i++) {
			String basicUrl = urls.get(i);
			String imageUrl = imageLoader.buildUrl(basicUrl, width, height);
			// An unattached view only carries the tag; index i ties the result back to its
			// position.
			ImageView imageView = new ImageView(context);
			imageView.setTag(imageUrl);
			imageLoader.display(imageView, imageUrl, 0, 0, new LeftBitmapCallback(this, i), 0);
		}
	}

	List<String> rightUrls;
	int loadedRight;

	public Bitmap getRightBitmap(int pos) {
		return rightBitmaps.get(pos);
	}

	public void loadRightImages(List<String> urls, int width, int height) {
		if (urls == null || urls.size() == 0) {
			return;
		}
		this.rightUrls = urls;
		for (int i = 0; i < urls.size(); i++) {
			String basicUrl = urls.get(i);
			String imageUrl = imageLoader.buildUrl(basicUrl, width, height);
			ImageView iv = new ImageView(this.context);
			iv.setTag(imageUrl);
			imageLoader.display(iv, imageUrl, 0, 0, new RightBitmapCallback(this, i), 0);
		}

	}
}
