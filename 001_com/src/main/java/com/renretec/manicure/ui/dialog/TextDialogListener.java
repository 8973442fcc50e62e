/*
 * Callbacks from TextDialog: onConfirm for confirm, onCancel after it dismisses.
 */
package com.renretec.manicure.ui.dialog;

public interface TextDialogListener {
	public void onConfirm();
	public void onCancel();
}
