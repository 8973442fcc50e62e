/*
 * Callback that receives either a numeric code or a status with a message.
 */
package com.renretec.manicure.util;

public interface StatusCallback {
	public void onCode(int code);

	public void onResult(String status, String message);
}
