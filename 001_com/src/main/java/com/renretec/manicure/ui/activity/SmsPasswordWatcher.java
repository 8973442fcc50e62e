/*
 * Tracks whether the pay password field is long enough and, after every edit, has the activity
 * re-check its submit button. Only afterTextChanged does any work.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SmsPasswordWatcher implements TextWatcher {

    final YeFindbackPayPassSmsActivity activity;

    SmsPasswordWatcher(YeFindbackPayPassSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A pay password has six characters, as confirmClick checks.
        activity.passwordValid = s.length() >= 6;
        // Runs on each edit, so the button follows this flag together with the code flag.
        activity.refreshSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
