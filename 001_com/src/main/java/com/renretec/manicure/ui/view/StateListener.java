/*
 * Two-method callback, with one hook invoked for a first state and one for a second.
 */
package com.renretec.manicure.ui.view;

public interface StateListener {
	
	public void onFirstState();
	
	public void onSecondState();
}
