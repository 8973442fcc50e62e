/*
 * Plain field holder with no parsing of its own; imageIds starts as an empty list, while
 * imagePaths stays null until a caller assigns it.
 */
package com.renretec.manicure.entity;

import java.util.ArrayList;

 /**
 * 方案层集合 
 */
public class MultiPostEntity extends BaseEntity {

	public ArrayList<ImageInfo> imageIds = new ArrayList<ImageInfo>();
	private static final long serialVersionUID = 1L;
	public String  collectId, postContent, topicTitle, tags,imagePath,shopId,price;
	public int height,width;
	public boolean isQQSync, isSinaSync,isFacebookSync;
	public ArrayList<String> imagePaths;
}
