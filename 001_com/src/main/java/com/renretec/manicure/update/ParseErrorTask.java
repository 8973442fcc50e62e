/*
 * Posted when the version response is not valid JSON; tells the checkUpdate callback, if one was
 * given, that the check failed.
 */
package com.renretec.manicure.update;

class ParseErrorTask implements Runnable {
	final UpdateRequestCallback requestCallback;

	ParseErrorTask(UpdateRequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	@Override
	public void run() {
		if (requestCallback.checker.callback != null) {
			requestCallback.checker.callback.onError();
		}
	}
}
