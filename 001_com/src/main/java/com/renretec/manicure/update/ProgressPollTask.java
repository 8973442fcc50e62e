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
