/*
 * Enables or disables the convert screen's submit view as the code field changes. The background
 * drawable and clickability are always switched together, so they stay in step.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renretec.manicure.R;

class ConvertTextWatcher implements TextWatcher {

    final YeRechargeCardConvertActivity activity;

    ConvertTextWatcher(YeRechargeCardConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the activity's field rather than the passed Editable. Any non-empty text counts as
        // ready, even a single character, and deleting the last character greys the button again.
        final int count = activity.codeEditText.getText().toString().length();
        if (count >= 1) {
            activity.submitView.setBackgroundResource(R.drawable.selector_guide_red_background);
            activity.submitView.setClickable(true);
        } else {
            activity.submitView.setBackgroundResource(R.drawable.guide_item_gray_background);
            activity.submitView.setClickable(false);
        }
    }
}
