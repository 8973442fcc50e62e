package com.renretec.manicure.update;

import android.os.SystemClock;

class ProgressPollTask implements Runnable {
	final ApkDownloader downloader;
	final ProgressListener listener;
	final long total;
	// Made on the download thread (DownloadTask, through startProgressPolling); polling ends with it.
	final Thread download = Thread.currentThread();

	ProgressPollTask(ApkDownloader downloader, ProgressListener listener, long total) {
		this.downloader = downloader;
		this.listener = listener;
		this.total = total;
	}

	@Override
	public void run() {
		boolean running = true;
		while (running && !ApkDownloader.downloading) {
			// Read before the bytes, so the reading after the download has ended holds all it wrote.
			running = download.isAlive();
			// One reading for both: the download may end between two, leaving 100 % unreported.
			long downloaded = downloader.downloadedBytes;
			if (listener != null) {
				listener.onProgress(downloaded, total);
			}
			if (downloaded == total) {
				ApkDownloader.downloading = true;
			}
			SystemClock.sleep(250);
		}
	}
}
