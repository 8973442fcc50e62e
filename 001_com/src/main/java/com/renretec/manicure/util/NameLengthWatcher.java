/*
 * Limits a text field to 8 characters by undoing each edit that goes past the limit and showing a
 * hint toast.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renretec.manicure.R;

final class NameLengthWatcher implements TextWatcher {
	final EditText editText;
	final Activity activity;
	/**
	 * Set in onTextChanged before afterTextChanged reads it.
	 */
	CharSequence lastText;
	int selectionEnd;
	int selectionStart;

	NameLengthWatcher(EditText editText, Activity activity) {
		this.editText = editText;
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		// At 9 characters, the character just before the cursor is removed. Setting the text again
		// runs the watcher once more, and that pass sees 8 characters and stops.
		if (lastText.length() > 8) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			editText.setText(s);
			editText.setSelection(tempSelection);
			NavUtils.showResourceToast(activity,
					R.string.collect_title_hint);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
