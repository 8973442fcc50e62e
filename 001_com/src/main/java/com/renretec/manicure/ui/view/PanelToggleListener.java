/*
 * Callback with a start method and a stop method.
 */
package com.renretec.manicure.ui.view;

public interface PanelToggleListener {
	void onStart();
	void onStop();
}
