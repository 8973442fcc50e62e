/*
 * Posted after a PostTask failure. Calls onError with status 0 and the exception message.
 */
package com.renretec.manicure.net;

class PostErrorTask implements Runnable {
	final PostTask task;
	final Exception e;

	PostErrorTask(PostTask task, Exception e) {
		this.task = task;
		this.e = e;
	}

	@Override
	public void run() {
		task.request.listener.onError(0, task.request.requestCode, e.getMessage());
	}
}
