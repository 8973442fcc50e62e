/*
 * Posted after the JPEG is saved and scanned; calls onSuccess if a callback was given.
 */
package com.renretec.manicure.util;

class QrSuccessRunnable implements Runnable {
	final QrDownloadRunnable task;
	
	QrSuccessRunnable(QrDownloadRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onSuccess();
		}
	}
}
