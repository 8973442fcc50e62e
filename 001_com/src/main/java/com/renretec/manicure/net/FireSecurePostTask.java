/*
 * Sends the params as a form body without signing. The response is discarded, exceptions are only
 * printed, and no listener is called.
 */
package com.renretec.manicure.net;

import org.apache.http.client.methods.HttpPost;

class FireSecurePostTask implements Runnable {
	final SecurePostRequest request;

	FireSecurePostTask(SecurePostRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(request.url);
			request.fillForm(post);
			BaseRequest.httpClient.execute(post);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
