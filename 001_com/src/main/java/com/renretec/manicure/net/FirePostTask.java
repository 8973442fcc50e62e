/*
 * Signs and sends a POST for a request without a listener, discarding the reply and only printing
 * exceptions.
 */
package com.renretec.manicure.net;

import org.apache.http.client.methods.HttpPost;

class FirePostTask implements Runnable {
	final BaseRequest request;

	FirePostTask(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(request.url);
			request.signRequest(post);
			BaseRequest.httpClient.execute(post);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
