/*
 * Receiver for CallbackHub.dispatch, which passes the arguments through unchanged.
 */
package com.renretec.manicure.util;

public interface HubCallback {
	public void invoke(Object... args);
}
