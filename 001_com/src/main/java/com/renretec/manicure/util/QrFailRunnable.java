/*
 * Posted when the fetch or decode gave no bitmap; calls onFailure if a callback was given.
 */
package com.renretec.manicure.util;

class QrFailRunnable implements Runnable {
	final QrDownloadRunnable task;
	
	QrFailRunnable(QrDownloadRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onFailure();
		}
	}
}
