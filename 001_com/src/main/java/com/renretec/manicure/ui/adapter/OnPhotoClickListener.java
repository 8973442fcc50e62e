/*
 * Callback that is given the list position of a photo tapped in the picker.
 */
package com.renretec.manicure.ui.adapter;

public interface OnPhotoClickListener {
	void onItemClick(int position);
}
