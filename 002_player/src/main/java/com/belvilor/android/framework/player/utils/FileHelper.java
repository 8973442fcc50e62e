/*
 * Returns the app files directory, preferring external storage, falling back to internal when
 * getExternalFilesDir gives null; needs Application.onCreate run first.
 */
package com.belvilor.android.framework.player.utils;

import com.belvilor.android.framework.player.Application;

import java.io.File;

/**
 * 文件辅助类
 */
public class FileHelper {

	/**
	 * 应用的存储目录：外部存储可用时用应用的外部文件目录，否则用内部文件目录
	 */
	public static String getAppDir() {
		File dir = Application.getInstance().getExternalFilesDir(null);
		if (dir == null) {
			dir = Application.getInstance().getFilesDir();
		}
		return dir.getAbsolutePath();
	}
}
