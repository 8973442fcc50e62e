/*
 * Runs on the checker's handler thread and redraws the in-app progress dialog with the listener's
 * context, title and this percent.
 */
package com.renretec.manicure.update;

class NotificationProgressTask implements Runnable {
	final NotificationProgressListener listener;
	final int percent;

	NotificationProgressTask(NotificationProgressListener listener, int percent) {
		this.listener = listener;
		this.percent = percent;
	}

	@Override
	public void run() {
		listener.checker.showProgressDialog(listener.context, listener.path, percent);
	}
}
