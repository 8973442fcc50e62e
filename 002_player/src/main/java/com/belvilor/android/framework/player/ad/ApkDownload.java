/*
 * Downloads a file from a URL to local storage on a background thread and reports progress through
 * a Handler. download stores the target in fields and starts a thread running execute, which
 * connects and passes the connection to saveToLocal; that streams into a .tmp file, renames it,
 * and posts start, update, finish or error messages. The Handler turns each message into a
 * DownloadListener call on the thread whose Looper it was built on, so the object must be created
 * on a thread with a Looper.
 */
package com.belvilor.android.framework.player.ad;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownload {

	private String mDownloadUrl;
	private String mSaveLocalPath;
	private String mSaveName;
	private String mSaveAbsoluteName;

	private static final int DOWNLOAD_START = 1;
	private static final int DOWNLOAD_UPDATE = 2;
	private static final int DOWNLOAD_FINISH = 3;
	private static final int DOWNLOAD_ERROR = 4;

	private DownloadListener mDownloadListener;

	public interface DownloadListener {
		public void start(String downloadUrl, String saveLocalName, int downloadTotalSize);

		public void update(int downloadTotalSize, int downloadSize);

		public void finish(String saveLocalName);

		public void error();
	}

	/**
	 * Built with no Looper argument, so it binds to the creating thread; arg1 carries the total
	 * size and arg2 the bytes read so far.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_START:
				if (mDownloadListener != null) {
					mDownloadListener.start(mDownloadUrl, mSaveAbsoluteName, msg.arg1);
				}
				break;

			case DOWNLOAD_UPDATE:
				if (mDownloadListener != null) {
					mDownloadListener.update(msg.arg1, msg.arg2);
				}
				break;

			case DOWNLOAD_FINISH:
				if (mDownloadListener != null) {
					mDownloadListener.finish(mSaveAbsoluteName);
				}
				break;

			case DOWNLOAD_ERROR:
				if (mDownloadListener != null) {
					mDownloadListener.error();
				}
				break;
			default:
				break;
			}
		};
	};

	private Message getMessage(int what, int totalSize, int currentSize) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = totalSize;
		msg.arg2 = currentSize;
		return msg;
	}

	public void download(String downloadUrl, String saveLocalPath, String saveName,
			DownloadListener ls) {
		mDownloadUrl = downloadUrl;
		mSaveLocalPath = saveLocalPath;
		// Only the last path element is kept, e.g. "a/b.apk" becomes "b.apk", so the file lands
		// directly in saveLocalPath.
		mSaveName = new File(saveName).getName();
		mSaveAbsoluteName = mSaveLocalPath + File.separator + mSaveName;
		mDownloadListener = ls;
		new Thread(new Runnable() {
			public void run() {
				execute();
			}
		}).start();
	}

	private void execute() {
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(mDownloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			saveToLocal(conn);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendMessage(getMessage(DOWNLOAD_ERROR, 0, 0));
		}
	}

	private void saveToLocal(HttpURLConnection con) {
		if (con == null)
			return;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// 创建目录
			File file = new File(mSaveLocalPath);
			if (!file.exists()) {
				file.mkdirs();
			}

			// Writing under a .tmp name means the final name appears only after the whole body is
			// read; an earlier partial file is deleted first.
			File saveFile = new File(mSaveAbsoluteName + ".tmp");
			if (saveFile.exists()) {
				saveFile.delete();
			}
			saveFile.createNewFile();

			// This is -1 when the server sends no length, and that value goes to the listener
			// unchanged.
			int downloadtotalsize = con.getContentLength();
			int downloadsize = 0;

			mHandler.sendMessage(getMessage(DOWNLOAD_START, downloadtotalsize, downloadsize));

			in = con.getInputStream();
			out = new FileOutputStream(saveFile);
			byte[] b = new byte[1024 * 10]; // 一次存 10K
			int n = 0;
			int count = 0;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
				downloadsize += n;
				// Reports about every 8 percent: the first chunk always reports and sets count to
				// 8, the next report needs more than 16 percent, then more than 24, and so on.
				// With a length of -1 the percentage is negative, so only the first chunk reports.
				if (count == 0 || ((long) downloadsize * 100 / downloadtotalsize) - 8 > count) {
					count += 8;
					mHandler.sendMessage(getMessage(DOWNLOAD_UPDATE, downloadtotalsize, downloadsize));
				}
			}
			out.flush();

			// 重命名
			saveFile.renameTo(new File(mSaveAbsoluteName));
			mHandler.sendMessage(getMessage(DOWNLOAD_FINISH, downloadtotalsize, downloadsize));

		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendMessage(getMessage(DOWNLOAD_ERROR, 0, 0));
		} finally {
			// The streams and the connection are released whether the copy succeeded or not.
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (con != null) {
					con.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
