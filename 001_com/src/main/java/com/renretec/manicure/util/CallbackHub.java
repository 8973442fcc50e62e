/*
 * Keeps one lazily created HubCallback for the process and forwards dispatch arguments to it.
 * setCallback replaces any earlier callback, and dispatch does nothing while none is set.
 */
package com.renretec.manicure.util;

public class CallbackHub {
	private static CallbackHub instance;
	
	private HubCallback callback;
	
	private CallbackHub() {
		
	}
	
	public static CallbackHub getInstance() {
		if (instance == null) {
			instance = new CallbackHub();
		}
		return instance;
	}
	
	public void setCallback(HubCallback callback) {
		this.callback = callback;
	}
	
	public void dispatch(Object... args) {
		if (callback != null) {
			callback.invoke(args);
		}
	}
}
