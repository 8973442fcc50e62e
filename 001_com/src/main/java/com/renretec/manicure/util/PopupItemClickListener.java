/*
 * Handles clicks in the popup built by PopupMenuHelper. It dismisses the popup and then reports
 * the clicked position to the PopupSelectListener. If the listener is null, clicks do nothing and
 * the popup stays open.
 */
package com.renretec.manicure.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final PopupMenuHelper outer;
	final PopupSelectListener listener;
	final PopupWindow popup;

	PopupItemClickListener(PopupMenuHelper outer, PopupSelectListener listener, PopupWindow popup) {
		this.outer = outer;
		this.listener = listener;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			this.popup.dismiss();
			listener.onItemSelected(position);
		}
	}
}
