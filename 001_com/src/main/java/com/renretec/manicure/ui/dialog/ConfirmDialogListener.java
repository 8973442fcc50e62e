/*
 * Callback pair for ConfirmDialog: onConfirm for its confirm button, onCancel after dismissal.
 */
package com.renretec.manicure.ui.dialog;

public interface ConfirmDialogListener {
	public void onConfirm();

	public void onCancel();
}
