/*
 * Signs and sends a POST for a request with a listener. handleResponse receives the built URL as
 * the url for onSuccess. An exception goes to the request's handler as a PostErrorTask.
 */
package com.renretec.manicure.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

class PostTask implements Runnable {
	final BaseRequest request;
	final String data;

	PostTask(BaseRequest request, String data) {
		this.request = request;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(request.url);
			request.signRequest(post);
			HttpResponse response = BaseRequest.httpClient.execute(post);
			request.handleResponse(response, request.handler, data);
		} catch (Exception e) {
			e.printStackTrace();
			request.handler.post(new PostErrorTask(this, e));
		}
	}
}
