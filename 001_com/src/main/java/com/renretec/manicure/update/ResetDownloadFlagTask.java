/*
 * Queued 500 ms after resetState; clearing the flag lets a new download start and a new poller
 * loop run.
 */
package com.renretec.manicure.update;

class ResetDownloadFlagTask implements Runnable {
	final ApkDownloader downloader;

	ResetDownloadFlagTask(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		ApkDownloader.downloading = false;
	}
}
