package com.renretec.manicure.net;

/**
 * ImageUploader casts the result of UploadUtils.uploadFile to this type, so that call must return
 * one.
 */
public class UploadThread extends Thread {
	public boolean finished;
}
