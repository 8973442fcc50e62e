package com.renretec.manicure.util;

public interface PopupSelectListener {
	/**
	 * Called when an item in the popup is selected
	 * 
	 * @param index
	 *            the index of the item in the popup
	 */
	void onItemSelected(int index);
}
