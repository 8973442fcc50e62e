/*
 * Confirm-dialog listener: confirming dismisses the dialog and opens ActiveActivity for a result,
 * while cancelling only dismisses it.
 */
package com.renretec.manicure.util;

import android.app.Activity;

import com.renretec.manicure.ui.activity.ActiveActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

final class ActiveDialogListener implements ConfirmDialogListener {
	final ConfirmDialog dialog;
	final Activity activity;

	ActiveDialogListener(ConfirmDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		dialog.dismiss();
		// Request code 226 is the code the calling activity gets back in onActivityResult.
		NavUtils.startActivityForResultGuarded(activity, ActiveActivity.class, 226);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
