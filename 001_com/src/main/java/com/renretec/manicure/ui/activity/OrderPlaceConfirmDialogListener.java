/*
 * Confirm-dialog callback on the order place screen whose confirm signs the user in again. Cancel
 * does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class OrderPlaceConfirmDialogListener implements ConfirmDialogListener {
	
	final OrderPlaceActivity activity;
	final ConfirmDialog dialog;
	
	OrderPlaceConfirmDialogListener(OrderPlaceActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// logout runs before loginWithPassword, and the dialog is dismissed last.
		activity.logout();
		activity.loginWithPassword();
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
