/*
 * Receives the InputDialog's text field when its confirm button is tapped.
 */
package com.renretec.manicure.ui.dialog;

import android.widget.EditText;

public interface InputListener {
	public void onInput(EditText inputView);
}
