/*
 * Percentage converter used by downloadApk; it posts NotificationProgressTask, which updates the
 * in-app progress dialog rather than a notification. Errors are ignored.
 */
package com.renretec.manicure.update;

import android.content.Context;

class NotificationProgressListener implements ProgressListener {
	final UpdateChecker checker;
	final Context context;
	final String path;

	NotificationProgressListener(UpdateChecker checker, Context context, String path) {
		this.checker = checker;
		this.context = context;
		this.path = path;
	}

	@Override
	public void onProgress(long current, long total) {
		checker.handler.post(new NotificationProgressTask(this, (int) (current / (float) total * 100)));
	}

	@Override
	public void onError() {
	}
}
