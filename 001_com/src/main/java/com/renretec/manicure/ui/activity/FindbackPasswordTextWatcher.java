/*
 * Records in phoneFilled whether the watched field has text, and enables or disables the
 * verification-code button to match, switching between green and white backgrounds.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class FindbackPasswordTextWatcher implements TextWatcher {
    final FindbackPasswordActivity activity;

    FindbackPasswordTextWatcher(FindbackPasswordActivity activity) {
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
        if (s.length() != 0) {
            activity.phoneFilled = true;
            // The background is only reset when the button changes from unclickable to clickable.
            if (!activity.vcodeButton.isClickable()) {
                activity.vcodeButton.setClickable(true);
                activity.vcodeButton.setBackgroundResource(R.drawable.btn_green_selector);
            }
        } else {
            activity.phoneFilled = false;
            activity.vcodeButton.setClickable(false);
            activity.vcodeButton.setBackgroundResource(R.drawable.btn_white_corner_selector);
        }
        // This runs after phoneFilled is updated on every change, so the submit button is judged
        // against the new value.
        activity.updateSubmitButton();
    }
}
