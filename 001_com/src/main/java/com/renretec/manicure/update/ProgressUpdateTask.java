/*
 * Runs on the checker's handler for each percent from DownloadProgressListener and picks the view:
 * the status-bar notification normally, the uncancellable dialog when forceExit is set.
 */
package com.renretec.manicure.update;

class ProgressUpdateTask implements Runnable {
	final DownloadProgressListener listener;
	final int percent;

	ProgressUpdateTask(DownloadProgressListener listener, int percent) {
		this.listener = listener;
		this.percent = percent;
	}

	@Override
	public void run() {
		if (!listener.checker.forceExit) {
			listener.checker.showNotificationProgress(listener.context, listener.path, percent);
		} else {
			listener.checker.updateForcedProgressDialog(listener.context, listener.path, percent);
		}
	}
}
