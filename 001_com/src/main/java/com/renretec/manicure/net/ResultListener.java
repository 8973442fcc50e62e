/*
 * Receives request outcomes tagged with the caller's request code.
 */
package com.renretec.manicure.net;

public interface ResultListener {

	void onSuccess(int statusCode, int requestCode, String responseBody,
			String url, Object result);

	void onError(int statusCode, int requestCode, String responseBody);
}
