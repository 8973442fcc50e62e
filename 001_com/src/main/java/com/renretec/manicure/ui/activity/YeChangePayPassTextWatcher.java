/*
 * Text watcher on the change pay password screen that enables the vcode button with the active
 * style while the account input has text, and grays and disables it when empty.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class YeChangePayPassTextWatcher implements TextWatcher {

    final YeChangePayPassActivity activity;

    YeChangePayPassTextWatcher(YeChangePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When canRequestVcode is true the button is left untouched, whatever the account input
        // holds.
        if (!activity.canRequestVcode) {
            if (activity.accountInput.getText().length() > 0) {
                activity.vcodeButton.setClickable(true);
                activity.vcodeButton.setBackgroundResource(R.drawable.btn_user_style);
            } else {
                activity.vcodeButton.setClickable(false);
                activity.vcodeButton.setBackgroundResource(R.drawable.btn_gray_style);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
