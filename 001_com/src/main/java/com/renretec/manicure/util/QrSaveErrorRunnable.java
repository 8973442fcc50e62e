/*
 * Posted when writing the JPEG threw IOException; calls onFailure if a callback was given.
 */
package com.renretec.manicure.util;

class QrSaveErrorRunnable implements Runnable {
	final QrDownloadRunnable task;
	
	QrSaveErrorRunnable(QrDownloadRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onFailure();
		}
	}
}
