/*
 * Callback with a single action method that takes no arguments.
 */
package com.renretec.manicure.ui.view;

public interface SimpleActionListener {
	void onAction();
}
