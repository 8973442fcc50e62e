/*
 * Handles the privacy dialog's two buttons. Agreeing dismisses the dialog and continues start-up
 * through initMain; declining dismisses it and closes the page.
 */
package com.renretec.manicure.ui;

import com.renretec.manicure.ui.dialog.TextDialog;
import com.renretec.manicure.ui.dialog.TextDialogListener;

class PrivacyDialogListener implements TextDialogListener {
	final PreparePage3 page;
	final TextDialog dialog;

	PrivacyDialogListener(PreparePage3 page, TextDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		page.initMain();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		page.finish();
	}
}
