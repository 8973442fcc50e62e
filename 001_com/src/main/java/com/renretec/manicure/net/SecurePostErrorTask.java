/*
 * Posted when a SecurePostTask fails. Calls onError with status 0 and the exception message.
 */
package com.renretec.manicure.net;

class SecurePostErrorTask implements Runnable {
	final SecurePostTask task;
	final Exception e;

	SecurePostErrorTask(SecurePostTask task, Exception e) {
		this.task = task;
		this.e = e;
	}

	@Override
	public void run() {
		task.request.listener.onError(0, task.request.requestCode, e.getMessage());
	}
}
