package com.renretec.manicure.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class InputLengthWatcher implements TextWatcher {

	final int maxLength;

	InputLengthWatcher(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * A max length of -1 (not set) leaves the text as typed; a longer text is cut to it.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (maxLength > 0 && s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
	}
}
