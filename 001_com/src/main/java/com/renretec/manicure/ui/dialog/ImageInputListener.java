/*
 * Callbacks from ImageInputDialog: onSubmit with the typed non-empty code, onCancel after
 * dismissal.
 */
package com.renretec.manicure.ui.dialog;

public interface ImageInputListener {
	public void onCancel();
	public void onSubmit(String text);
}
