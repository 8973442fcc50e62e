/*
 * Result of a QR download; the runnables call it on QrCodeSaver's handler thread.
 */
package com.renretec.manicure.util;

public interface QrCallback {
	public void onSuccess();
	public void onFailure();
}
