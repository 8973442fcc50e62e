/*
 * Runs the download on its own thread. It opens an HTTP connection to downloader.url and starts
 * polling with the reported length. It then copies the body in 4 KB chunks into the stream from
 * openOutputStream, adding each chunk to downloadedBytes, and reports any exception through
 * listener.onError.
 */
package com.renretec.manicure.update;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
	final ApkDownloader downloader;
	final ProgressListener listener;

	DownloadTask(ApkDownloader downloader, ProgressListener listener) {
		this.downloader = downloader;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
				URL downloadUrl = new URL(downloader.url);
				conn = (HttpURLConnection) downloadUrl.openConnection();
				// This is -1 when the server sends no length; downloadedBytes then never equals
				// it, so the poller stops only when this thread ends.
				long totalSize = conn.getContentLength();
				// 使用另一个线程进行download状态的监控，用于显示progressbar
				downloader.startProgressPolling(totalSize, listener);

				is = conn.getInputStream();
				fos = downloader.openOutputStream(totalSize);

				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					downloader.downloadedBytes += len;
					// Checked after the write, so a stop request keeps the chunk already read.
					if (ApkDownloader.downloading) {
						break;
					}
				}
				fos.close();
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError();
		} finally {
			if (fos != null) {
				try { fos.close(); } catch (IOException ignored) { }
			}
			if (is != null) {
				try { is.close(); } catch (IOException ignored) { }
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
