/*
 * Enables the submit button of the verify activity only when the answer field has text and the
 * activity's questionLoaded flag is set, and cuts any answer longer than the activity's maxRetry
 * value back to that length.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

class AnswerTextWatcher implements TextWatcher {
    final YeFindbackPayPassVerifyActivity activity;

    AnswerTextWatcher(YeFindbackPayPassVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            // The isClickable check means the background is set once, not on every keystroke. A
            // non-empty answer leaves the button disabled until questionLoaded is true.
            if (!activity.submitButton.isClickable() && activity.questionLoaded) {
                activity.submitButton.setClickable(true);
                activity.submitButton.setBackgroundResource(R.drawable.btn_feature);
            }
        } else {
            // An empty field always disables the button, whatever questionLoaded is.
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.unclickbtn_green_selector);
        }
        // Cut the input back to the allowed length
        if (editable.toString().length() > activity.maxRetry) {
            // Deletes from index maxRetry to the end. For example, 12 characters with maxRetry 10
            // removes the last 2. Editing the Editable here fires afterTextChanged again with the
            // shortened text.
            editable.delete(activity.maxRetry, editable.toString().length());
            NavUtils.showToastWithIcon(activity, "最大输入10个字符哦~", 0, Toast.LENGTH_LONG);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
