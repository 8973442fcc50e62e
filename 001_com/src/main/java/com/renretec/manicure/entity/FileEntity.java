/*
 * Holds a File with its MIME type plus per-file paths, flags and positions that callers assign
 * directly; nothing here reads or writes the file.
 */
package com.renretec.manicure.entity;

import java.io.File;
import java.io.Serializable;

public class FileEntity implements Serializable{
	private static final long serialVersionUID = -3438197048473171098L;
	public File file;
	public String mimeType;
	public int rotateDegree;
	public String rotateFilePath;
	public String filterFilePath;
	public boolean selected;
	public boolean moved;
	public int filterPosition;

	public FileEntity(){

	}
	/**
	 * Only file and mimeType are set; the remaining fields keep 0, null or false until a caller
	 * assigns them.
	 */
	public FileEntity(File file, String mimeType){
		this.file = file;
		this.mimeType = mimeType;
	}
}
