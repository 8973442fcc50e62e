/*
 * Reads both inputs of YESettingPassword after each edit, never the edited text s, so the same
 * check runs whichever field changed.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The submit button is enabled once both inputs hold six characters, as submitPassword checks.
 */
class YeSettingPasswordWatcher implements TextWatcher {

    final YESettingPassword activity;

    YeSettingPasswordWatcher(YESettingPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly six characters in each input enables the button, five in either keeps it
        // disabled, and longer inputs also pass here.
        activity.submitButton.setEnabled(activity.newPasswordInput.length() >= 6
                && activity.confirmPasswordInput.length() >= 6);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
