/*
 * Watches the phone field: non-empty text marks the phone valid and re-evaluates the register
 * button, and while no countdown runs it toggles the get-code button between clickable yellow and
 * disabled.
 */
package com.renretec.manicure.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class PhoneInputWatcher implements TextWatcher {
	
	final RegisterByPhoneFragment owner;
	
	PhoneInputWatcher(RegisterByPhoneFragment fragment) {
		owner = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {	
		if (s.length() != 0) {
			owner.phoneValid = true;
		} else {
			owner.phoneValid = false;
		}
		owner.updateRegisterButton();
		
		String msisdn = s.toString();
		// During a countdown the get-code button is left alone, so its lock and tick display stay
		// in effect.
		if (!owner.timerRunning) {
			if (msisdn.length() > 0) {
				// The clickable check avoids resetting the background on every keystroke.
				if (!owner.getVcodeButton.isClickable()) {
					owner.getVcodeButton.setClickable(true);
					owner.getVcodeButton.setBackgroundResource(R.drawable.bg_btn_common_yellow);
				}
			} else {
				owner.getVcodeButton.setClickable(false);
				owner.getVcodeButton.setBackgroundResource(R.drawable.bg_btn_common_off);
			}
		}
	}
	
}
