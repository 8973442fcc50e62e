/*
 * Posted when the version request answers with a status other than 200; reports failure to the
 * callback if one is set.
 */
package com.renretec.manicure.update;

class RequestFailedTask implements Runnable {
	final UpdateRequestCallback requestCallback;

	RequestFailedTask(UpdateRequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	@Override
	public void run() {
		if (requestCallback.checker.callback != null) {
			requestCallback.checker.callback.onError();
		}
	}
}
