/*
 * Callback for a header item click, giving the clicked view and its position.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

public interface ItemClickCallback {
	void onHeaderItemClick(View v, int position);
}
