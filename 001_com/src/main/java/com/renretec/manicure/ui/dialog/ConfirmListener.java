/*
 * Confirm and cancel callbacks that TwoButtonDialog forwards its two button clicks to.
 */
package com.renretec.manicure.ui.dialog;

public interface ConfirmListener {
	public void onConfirm();

	public void onCancel();
}
