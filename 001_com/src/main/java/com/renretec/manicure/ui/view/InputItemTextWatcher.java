/*
 * Relays each edit of an InputItemView's field back to that view.
 */
package com.renretec.manicure.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class InputItemTextWatcher implements TextWatcher {

	final InputItemView view;

	InputItemTextWatcher(InputItemView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Each edit reports the row's completeness to its listener, if one is set.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// onContentEdited runs before isInputComplete is asked, so any state it updates is
		// counted.
		view.onContentEdited(s);
		if (view.inputCompleteListener != null) {
			view.inputCompleteListener.onStatusChanged(view.isInputComplete());
		}
	}
}
