/*
 * Text watcher on the order place form that re-checks both the phone and password fields after any
 * edit to the field it watches.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class OrderPlaceFormWatcher implements TextWatcher {
	
	final OrderPlaceActivity activity;
	
	OrderPlaceFormWatcher(OrderPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        // Both values are trimmed first, so "  " counts as empty. Submit becomes clickable with
        // the normal background only when both are non-empty. Otherwise it becomes unclickable
        // with the disabled background.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
        	activity.submitButton.setClickable(true);
        	activity.submitButton.setBackgroundResource(R.drawable.bg_button_submit_order_normal);
        }
        else {
        	activity.submitButton.setClickable(false);
        	activity.submitButton.setBackgroundResource(R.drawable.bg_button_submit_order_disabled);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
