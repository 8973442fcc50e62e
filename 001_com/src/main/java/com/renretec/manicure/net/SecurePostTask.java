package com.renretec.manicure.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

class SecurePostTask implements Runnable {
	final SecurePostRequest request;
	final String data;

	SecurePostTask(SecurePostRequest request, String data) {
		this.request = request;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			// No signRequest call, so no signature, cookie or User-Agent is added; fillForm adds the
			// form body.
			HttpPost post = new HttpPost(request.url);
			request.fillForm(post);
			HttpResponse response = BaseRequest.httpClient.execute(post);
			request.handleResponse(response, request.handler, data);
		} catch (Exception e) {
			e.printStackTrace();
			request.handler.post(new SecurePostErrorTask(this, e));
		}
	}
}
