/*
 * Enables the verification-code button while the watched field has text and disables it when the
 * field is empty, switching between green and white backgrounds.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class FastLoginInputWatcher implements TextWatcher {
    final FastLoginActivity activity;

    FastLoginInputWatcher(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString();
        // While a countdown runs the button is left untouched, so typing cannot re-enable it
        // before the timer ends.
        if (!activity.timerRunning) {
            if (password.length() > 0) {
                // The background is only reset when the button changes from unclickable to
                // clickable, not on every keystroke.
                if (!activity.vcodeButton.isClickable()) {
                    activity.vcodeButton.setClickable(true);
                    activity.vcodeButton.setBackgroundResource(R.drawable.btn_green_selector);
                }
            } else {
                activity.vcodeButton.setClickable(false);
                activity.vcodeButton.setBackgroundResource(R.drawable.btn_white_corner_selector);
            }
        }
    }
}
