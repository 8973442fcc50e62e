/*
 * Callback with one method for the shown event and one for the hidden event.
 */
package com.renretec.manicure.ui.view;

public interface DropDownFilterListener {
	void onShown();
	void onHidden();
}
