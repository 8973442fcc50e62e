/*
 * Confirm-dialog callback that dismisses the held dialog on confirm. On cancel it leaves both the
 * dialog and the activity untouched.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class OrderCancelDialogListener implements ConfirmDialogListener {
	
	final OrderCommitActivity activity;
	final ConfirmDialog dialog;
	
	OrderCancelDialogListener(OrderCommitActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
