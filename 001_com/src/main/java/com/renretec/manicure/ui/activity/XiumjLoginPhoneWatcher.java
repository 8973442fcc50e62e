/*
 * Keeps XiumjLoginActivity's accountFilled flag in step with the account field: after every edit
 * it records whether the field is non-empty, then asks the activity to refresh its login button.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class XiumjLoginPhoneWatcher implements TextWatcher {
    final XiumjLoginActivity owner;

    XiumjLoginPhoneWatcher(XiumjLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, so the content is not validated here.
        owner.accountFilled = s.length() != 0;
        owner.updateLoginButton();
    }
}
