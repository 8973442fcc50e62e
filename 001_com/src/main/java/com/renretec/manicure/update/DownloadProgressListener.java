/*
 * Turns byte counts from the poll thread into a percentage and posts it to the checker's handler;
 * 3000 of 12000 bytes gives 3000/12000f*100 = 25.
 */
package com.renretec.manicure.update;

import android.content.Context;

class DownloadProgressListener implements ProgressListener {
	final UpdateChecker checker;
	final Context context;
	final String path;

	DownloadProgressListener(UpdateChecker checker, Context context, String path) {
		this.checker = checker;
		this.context = context;
		this.path = path;
	}

	@Override
	public void onProgress(long current, long total) {
		checker.handler.post(new ProgressUpdateTask(this, (int) (current / (float) total * 100)));
	}

	@Override
	public void onError() {
	}

}
