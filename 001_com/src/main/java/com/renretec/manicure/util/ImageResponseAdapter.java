/*
 * Base callback with empty defaults, so subclasses override only the methods they need.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.ImgResponseEntity;

public abstract class ImageResponseAdapter {

	public void onImageResponse(ImgResponseEntity response) {

	}

	public void onCode(int code) {

	}
}
