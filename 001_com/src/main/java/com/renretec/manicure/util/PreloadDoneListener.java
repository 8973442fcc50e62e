package com.renretec.manicure.util;

/**
 * 图片预下载完成监听接口
 * @see BitmapPreloader
 *
 */
public interface PreloadDoneListener {
	/**
	 * Called when the left and right bitmaps are all loaded
	 */
	void onPreloadDone();
}
