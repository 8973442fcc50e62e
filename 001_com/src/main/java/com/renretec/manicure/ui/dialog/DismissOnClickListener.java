/*
 * Click handler that dismisses the given LayoutDialog, which attaches it to its cancel view.
 */
package com.renretec.manicure.ui.dialog;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final LayoutDialog dialog;

	DismissOnClickListener(LayoutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
