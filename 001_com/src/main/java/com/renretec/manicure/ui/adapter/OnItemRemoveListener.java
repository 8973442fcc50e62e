/*
 * Callback that receives the adapter position of a row whose remove control was clicked.
 */
package com.renretec.manicure.ui.adapter;

public interface OnItemRemoveListener {
	public void onRemove(int position);
}
