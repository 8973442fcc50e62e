package com.renretec.manicure.util;

public interface ResultListener {
	/**
	 * Called when a result is delivered
	 * 
	 * @param result
	 *            the result
	 */
	void onResult(KeyValue result);
}
