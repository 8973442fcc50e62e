/*
 * Keeps ActiveActivity's code button in step with the phone field. After each change it records in
 * phoneFilled whether any text is present, enables or disables the button with a matching
 * background, and then asks the activity to recompute its submit button.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import com.renretec.manicure.R;

class ActiveTextWatcher implements TextWatcher {
    final ActiveActivity activity;

    ActiveTextWatcher(ActiveActivity one) {
        activity = one;
    }

    @Override
    public void afterTextChanged(Editable e) {
        if (e.length() != 0) {
            activity.phoneFilled = true;
            // The background is only swapped when the button changes state, so typing more
            // characters does not reset it.
            if (!activity.codeButton.isClickable()) {
                activity.codeButton.setClickable(true);
                activity.codeButton.setBackgroundResource(R.drawable.selector_commit_button);
            }
        } else {
            activity.phoneFilled = false;
            activity.codeButton.setClickable(false);
            activity.codeButton.setBackgroundResource(R.drawable.shape_commit_button_red_disable);
        }
        activity.updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
