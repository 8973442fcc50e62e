/*
 * Callback for a filter panel being hidden, shown, reset or applied.
 */
package com.renretec.manicure.ui.view;

public interface FilterPanelListener {

	void onHide();
	void onShow();
	void onReset();
	void onApply();

}
