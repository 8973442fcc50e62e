/*
 * Receives the validated digit string from DigitsInputDialog when confirm is tapped.
 */
package com.renretec.manicure.ui.dialog;

public interface StringResultListener {
	public void onInput(String text);
}
