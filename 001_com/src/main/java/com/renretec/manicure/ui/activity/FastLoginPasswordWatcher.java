/*
 * Ties the login button to the watched field: any text makes the button clickable with a green
 * background, and an empty field disables it with a white one.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class FastLoginPasswordWatcher implements TextWatcher {
    final FastLoginActivity activity;

    FastLoginPasswordWatcher(FastLoginActivity activity) {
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
        if (password.length() > 0) {
            // This check keeps the background from being reset on every keystroke once the button
            // is already enabled.
            if (!activity.loginButton.isClickable()) {
                activity.loginButton.setClickable(true);
                activity.loginButton.setBackgroundResource(R.drawable.btn_green_selector);
            }
        } else {
            // Emptying the field disables the button even if it was already disabled.
            activity.loginButton.setClickable(false);
            activity.loginButton.setBackgroundResource(R.drawable.btn_white_corner_selector);
        }
    }
}
