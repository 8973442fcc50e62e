/*
 * Result of ImageLoader.saveImageToPhone, delivered on the main thread.
 */
package com.valvavia.cyvelix;

interface ImageSaveCallBack {

	void saveImageSuccess(String path);

	void saveImageError();
}
