/*
 * Single-method callback contract; implementers decide what onDismiss does.
 */
package com.renretec.manicure.ui.view;

public interface DismissCallback {
	
	void onDismiss();
}
