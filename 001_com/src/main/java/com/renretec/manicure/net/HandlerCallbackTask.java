/*
 * Posted to the request's handler when the context is not an Activity. On that handler's thread it
 * calls onSuccess with status, request code, body, url and result, or onError with status, request
 * code and body.
 */
package com.renretec.manicure.net;

class HandlerCallbackTask implements Runnable {
	final BaseRequest request;
	final boolean isSuccess;
	final int statusCode;
	final String responseBody;
	final String url;
	final Object result;

	HandlerCallbackTask(BaseRequest request, boolean isSuccess, int statusCode,
			String responseBody, String url, Object result) {
		this.request = request;
		this.isSuccess = isSuccess;
		this.statusCode = statusCode;
		this.responseBody = responseBody;
		this.url = url;
		this.result = result;
	}

	@Override
	public void run() {
		if (isSuccess) {
			request.listener.onSuccess(statusCode, request.requestCode,
					responseBody, url, result);
		} else {
			request.listener.onError(statusCode, request.requestCode,
					responseBody);
		}
	}
}
