/*
 * Callback for a filter being closed, applied or reset.
 */
package com.renretec.manicure.ui.view;

public interface FilterStateListener {
	void onFilterClose();
	void onFilterApply();
	void onFilterReset();
}
