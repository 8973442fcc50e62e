/*
 * checkApkExist asks PackageManager for the package, returning false up front for blank names and
 * when NameNotFoundException is thrown. installApk hands the file URI to the package installer;
 * the new-task flag lets a non-activity context start it.
 */
package com.belvilor.android.framework.player.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 系统辅助类：应用是否已安装、安装下载的apk
 */
public class SystemUtil {

	public static boolean checkApkExist(Context context, String packageName) {
		if (StringUtil.isNull(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
