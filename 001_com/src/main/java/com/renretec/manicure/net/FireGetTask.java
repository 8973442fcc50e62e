/*
 * Sends a GET to the request's url and discards the response. Exceptions are only printed.
 */
package com.renretec.manicure.net;

import org.apache.http.client.methods.HttpGet;

class FireGetTask implements Runnable {
	final BaseRequest request;

	FireGetTask(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpGet get = new HttpGet(request.url);
			BaseRequest.httpClient.execute(get);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
