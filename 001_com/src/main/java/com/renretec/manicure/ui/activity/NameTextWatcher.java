/*
 * Copies the name field's text into the appointment activity's mUserName after each edit, so the
 * activity always holds the field's latest full text.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the appointment's user name in step with the name field.
 */
class NameTextWatcher implements TextWatcher {

	final ShopAppoitmentActivity activity;

	NameTextWatcher(ShopAppoitmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The whole text is copied each time, not only the changed span; a cleared field leaves an
		// empty string.
		activity.mUserName = s.toString();
	}
}
