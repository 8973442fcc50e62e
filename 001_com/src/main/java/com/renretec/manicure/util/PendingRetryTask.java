/*
 * When run, reports code 3 to the target's callback unless the target has already finished.
 */
package com.renretec.manicure.util;

class PendingRetryTask implements Runnable {

	final FormUploadThread target;

	PendingRetryTask(FormUploadThread target) {
		this.target = target;
	}

	@Override
	public void run() {
		if (!target.finished) {
			this.target.callback.onCode(3);
		}
	}

}
