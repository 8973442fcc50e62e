package com.renretec.manicure.util;

public interface BoolListener {
	/**
	 * Called when a bool's value is toggled.
	 * 
	 * @param newValue
	 *            the new value of the bool flag.
	 */
	void onToggled(boolean newValue);
}
