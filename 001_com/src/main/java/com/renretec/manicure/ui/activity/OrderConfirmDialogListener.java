/*
 * Confirm-dialog callback on the commit screen that dismisses the dialog on either button. Only
 * confirm switches tabs.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class OrderConfirmDialogListener implements ConfirmDialogListener {
	
	final OrderCommitActivity activity;
	final ConfirmDialog dialog;
	final int option;
	
	OrderConfirmDialogListener(OrderCommitActivity activity, ConfirmDialog dialog, int option) {
		this.activity = activity;
		this.dialog = dialog;
		this.option = option;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		// Option 0 selects the store tab. Any other value, for example 1, selects the home tab.
		if (option == 0) {
			activity.selectStoreTab();
		}
		else {
			activity.selectHomeTab();
		}
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
