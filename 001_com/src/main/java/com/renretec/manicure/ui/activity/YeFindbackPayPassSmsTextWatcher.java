/*
 * Text watcher on the account field that keeps accountValid, the vcode button and the submit
 * button in step with whether the field is empty.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class YeFindbackPayPassSmsTextWatcher implements TextWatcher {

    final YeFindbackPayPassSmsActivity activity;

    YeFindbackPayPassSmsTextWatcher(YeFindbackPayPassSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            activity.accountValid = true;
            // The button is switched on only when it is not already clickable, so further typing
            // does not reapply the style.
            if (!activity.vcodeButton.isClickable()) {
                activity.vcodeButton.setClickable(true);
                activity.vcodeButton.setBackgroundResource(R.drawable.btn_user_style);
                
            }
        } else {
            activity.accountValid = false;
            activity.vcodeButton.setClickable(false);
            activity.vcodeButton.setBackgroundResource(R.drawable.btn_gray_style);
        }
        
        // Runs after every change so the submit button reflects the new accountValid value.
        activity.refreshSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
