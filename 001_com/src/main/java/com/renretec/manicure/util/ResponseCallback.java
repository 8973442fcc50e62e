/*
 * Callback that receives either a response string or a numeric code.
 */
package com.renretec.manicure.util;

public interface ResponseCallback {
	void onMessage(String response);
	void onCode(int code);
}
