/*
 * Click handler whose only action is to reset its DropDownFilterView2 through reset().
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class DropDownResetClickListener implements View.OnClickListener {
	final DropDownFilterView2 view;

	DropDownResetClickListener(DropDownFilterView2 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reset();
	}
}
