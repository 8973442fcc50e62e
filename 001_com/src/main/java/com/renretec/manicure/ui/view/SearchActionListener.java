/*
 * Callback with one method to confirm and one to dismiss.
 */
package com.renretec.manicure.ui.view;

public interface SearchActionListener {
	void onConfirm();
	void onDismiss();
}
