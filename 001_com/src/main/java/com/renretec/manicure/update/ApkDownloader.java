/*
 * Downloads an APK into one fixed file name while a second thread reports progress. download
 * stores the url and starts DownloadTask on a new thread. That thread calls startProgressPolling
 * and then openOutputStream. openOutputStream uses the external temp dir when it is mounted and
 * has room, otherwise the internal files dir, and records the path for installing. The static
 * downloading flag is shared by both threads and UpdateChecker: while it is true the read loop
 * stops and downloadApk starts nothing.
 */
package com.renretec.manicure.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("WorldWriteableFiles")
public class ApkDownloader {
	private static ApkDownloader instance;
	private Context context;
	/**
	 * Only the task posted by resetState clears this flag; the poller also sets it once
	 * downloadedBytes equals the total.
	 */
	public static boolean downloading;
	long downloadedBytes;
	String url;
	private String filePath;
	
	private ApkDownloader(Context context) {
		this.context = context;
	}

	public static ApkDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloader(context);
		}
		return instance;
	}

	/**
	 * A totalSize of -1 (length unknown) passes the space check whenever external storage is
	 * mounted.
	 */
	FileOutputStream openOutputStream(long totalSize) throws IOException {
		FileOutputStream ret = null;
		File apkFile = null;
		
		if (ImageFileManager.getInstance(context).isExternalMounted() && totalSize < getAvailableSpace()) {
			apkFile = new File(ImageFileManager.getInstance(context).getTempDir(), "quxiu8.apk");
			if(!apkFile.exists()) {
				apkFile.createNewFile();
			}
			ret = new FileOutputStream(apkFile);
		} else {
			apkFile = new File(context.getFilesDir(), "quxiu8.apk");
			apkFile.createNewFile();
			ret = context.openFileOutput("quxiu8.apk", Context.MODE_PRIVATE);
		}
		filePath = apkFile.getAbsolutePath();
		return ret;
	}

	/**
	 * Must be called on the download thread, because the poller captures the calling thread and
	 * stops once it dies.
	 */
	void startProgressPolling(long totalSize, ProgressListener listener) {
		new Thread(new ProgressPollTask(this, listener, totalSize)).start();
	}

	// 对于同一个downloader 必须等上次download的子线程结束后才能再download
	public void resetState() {
		downloading = true;
		downloadedBytes = 0;
		Handler handler = AppUtils.getMainHandler();
		// Clearing the flag 500 ms later gives the old read loop and poller time to see it and
		// exit.
		handler.postDelayed(new ResetDownloadFlagTask(this), 500);
	}

	public void download(String url, ProgressListener listener) {
		this.url = url;
		new Thread(new DownloadTask(this, listener)).start();
	}

	// 获取SD卡的可用空间大小，单位为字节
	public float getAvailableSpace() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void deleteApk() {
		File apkFile = new File(context.getFilesDir(), "quxiu8.apk");
		if (apkFile.exists()) {
			apkFile.delete();
		}
		if (ImageFileManager.getInstance(context).isExternalMounted()) {
			File extApkFile = new File(ImageFileManager.getInstance(context).getTempDir(), "quxiu8.apk");
			if (extApkFile.exists()) {
				extApkFile.delete();
			}
		}
	}

}
