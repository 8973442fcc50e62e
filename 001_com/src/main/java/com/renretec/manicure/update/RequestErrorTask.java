/*
 * Posted when the request layer reports an error; forwards it to the checkUpdate callback, if one
 * is set.
 */
package com.renretec.manicure.update;

class RequestErrorTask implements Runnable {
	final UpdateRequestCallback requestCallback;

	RequestErrorTask(UpdateRequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	@Override
	public void run() {
		if (requestCallback.checker.callback != null) {
			requestCallback.checker.callback.onError();
		}
	}
}
