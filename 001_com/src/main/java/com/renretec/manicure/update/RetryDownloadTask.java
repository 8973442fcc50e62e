/*
 * Re-runs downloadApk once the old dialog is gone; it is queued right after resetState's
 * flag-clearing task, with the same delay.
 */
package com.renretec.manicure.update;

import android.content.Context;

class RetryDownloadTask implements Runnable {
	final UpdateChecker checker;
	final Context context;
	final String url;
	final String path;

	RetryDownloadTask(UpdateChecker checker, Context context, String url, String path) {
		this.checker = checker;
		this.context = context;
		this.url = url;
		this.path = path;
	}

	@Override
	public void run() {
		checker.downloadApk(context, url, path);
	}
}
