package com.renretec.manicure.ui.view;

/**
 * Receives a height value after it changes.
 */
public interface HeightCallback {

	void onHeightChanged(int height);

}
