/*
 * On the confirm click, it first notifies the filter view's listener, if there is one, through
 * onShown, and then hides the view.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class DropDownConfirmClickListener implements View.OnClickListener {
	final DropDownFilterView2 view;

	DropDownConfirmClickListener(DropDownFilterView2 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onShown();
		}
		view.hide();
	}
}
