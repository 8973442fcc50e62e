/*
 * Callback with separate methods for a cancel action and a confirm action.
 */
package com.renretec.manicure.ui.view;

public interface ConfirmCancelListener {
	void onCancel();
	void onConfirm();
}
