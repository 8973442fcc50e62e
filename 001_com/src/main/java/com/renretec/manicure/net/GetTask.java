/*
 * Runs a GET for a request with a listener and passes the response to handleResponse with a null
 * url. A failure is reported as status 0 with the exception message as the body.
 */
package com.renretec.manicure.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

class GetTask implements Runnable {
	final BaseRequest request;

	GetTask(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpGet get = new HttpGet(request.url);
			HttpResponse response = BaseRequest.httpClient.execute(get);
			request.handleResponse(response, request.handler, null);
		} catch (Exception e) {
			e.printStackTrace();
			request.notifyResult(0, e.getMessage(), request.url,
					null, false);
		}
	}
}
