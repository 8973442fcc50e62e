/*
 * Marks the SMS code field as filled once it holds any character, then asks the activity to
 * refresh its submit button. The other two callbacks do nothing.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SmsVcodeWatcher implements TextWatcher {

    final YeFindbackPayPassSmsActivity activity;

    SmsVcodeWatcher(YeFindbackPayPassSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any length above zero counts; the content itself is not checked.
        activity.vcodeValid = s.length() != 0;
        activity.refreshSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
