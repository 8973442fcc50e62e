/*
 * Holds the first entry of the update server's version list; UpdateChecker.parseResponse fills
 * each field and compares version and miniVersion as dot-separated numbers.
 */
package com.renretec.manicure.update;

import android.util.Log;

import java.io.Serializable;

public class ApkEntity implements Serializable {
	/**
	 * 属性字段说明：
		id:apk的id ,
		app_id:apk所属app的id;
		version:点分格式的apk版本号;
		downloadUrl:下载地址
		releaseNote:版本说明
		miniVersion:低于此版本需要强制更新
	 */
	private static final long serialVersionUID = 1L;
	public String entryId;
	public String appId;
	public String version;
	public String downloadUrl;
	public String releaseNote;
	/**
	 * vcode is saved in preferences under ument_vcode when parsed.
	 */
	public String vcode;
	public String miniVersion;
	
	
	/**
	 * Writes fields to logcat only; the returned string is Object's default.
	 */
	public String toString() {
		Log.i("ApkEntity", "id : " + entryId);
		Log.i("ApkEntity", "app_id : " + appId);
		Log.i("ApkEntity", "version :ase_note : "+ releaseNote);
		Log.i("ApkEntity", "version: " + version);
		Log.i("ApkEntity", "releownload_url : " + downloadUrl);
		Log.i("ApkEntity", "miniversion : " + miniVersion);
		return super.toString();
	}

}
