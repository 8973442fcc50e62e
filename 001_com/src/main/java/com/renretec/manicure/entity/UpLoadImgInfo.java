/*
 * Adds an imagePath string to the fields inherited from ImageInfo.
 */
package com.renretec.manicure.entity;

public class UpLoadImgInfo extends ImageInfo {
	private static final long serialVersionUID = 1L;
	public String imagePath;
}
