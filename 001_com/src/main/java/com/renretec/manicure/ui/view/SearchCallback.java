/*
 * Callback for a selected tag with its type, and for clearing.
 */
package com.renretec.manicure.ui.view;

public interface SearchCallback {
	void onTagSelected(String tag, int type);
	void onClear();
}
