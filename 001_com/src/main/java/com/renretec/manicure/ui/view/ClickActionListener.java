/*
 * Callback pair with one method for closing and one for opening.
 */
package com.renretec.manicure.ui.view;

public interface ClickActionListener {
	void onClose();
	void onOpen();
}
