package com.renretec.manicure.update;

import android.os.SystemClock;

class ProgressPollTask implements Runnable {
	final ApkDownloader downloader;
	final ProgressListener listener;
	final long total;

	ProgressPollTask(ApkDownloader downloader, ProgressListener listener, long total) {
		this.downloader = downloader;
		this.listener = listener;
		this.total = total;
	}

	@Override
	public void run() {
		while (!ApkDownloader.downloading) {
			if (listener != null) {
				listener.onProgress(downloader.downloadedBytes, total);
			}
			if (downloader.downloadedBytes == total) {
				ApkDownloader.downloading = true;
			}
			SystemClock.sleep(250);
		}
	}
}
