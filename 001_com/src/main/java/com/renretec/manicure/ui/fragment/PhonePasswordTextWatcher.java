/*
 * Keeps the phone registration fragment's passwordValid flag in step with its password field and
 * refreshes the register button after each edit.
 */
package com.renretec.manicure.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class PhonePasswordTextWatcher implements TextWatcher {
    final RegisterByPhoneFragment owner;

    PhonePasswordTextWatcher(RegisterByPhoneFragment owner) {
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
        // A single character already makes the flag true; only emptiness is tested.
        owner.passwordValid = s.length() != 0;
        owner.updateRegisterButton();
    }
}
