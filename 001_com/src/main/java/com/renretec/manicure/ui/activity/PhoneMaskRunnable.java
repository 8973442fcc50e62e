/*
 * Runnable that masks the phone field on the order place screen and sets submit's state from
 * whether the field is empty.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

class PhoneMaskRunnable implements Runnable {
	
	final OrderPlaceActivity activity;
	
	PhoneMaskRunnable(OrderPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Passing null drops every pending callback and message on the main handler, not just this
		// runnable.
		AppUtils.getMainHandler().removeCallbacksAndMessages(null);
		String input = activity.phoneView.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			activity.submitButton.setClickable(false);
        	activity.submitButton.setBackgroundResource(R.drawable.bg_button_submit_order_disabled);
			return;
		}
		// Text that already contains * is left alone, so masked text never overwrites the stored
		// phone. For example, 13812345678 is saved and then shown as 138****5678. Input with fewer
		// than 8 digits does not match the pattern and stays unmasked.
		if (!input.contains("*")) {
			activity.phone = input;
			activity.phoneView.setText(input.replaceAll("(\\d{3})\\d+(\\d{4})", "$1****$2"));
			activity.submitButton.setClickable(true);
        	activity.submitButton.setBackgroundResource(R.drawable.bg_button_submit_order_normal);
		}
	}

}
