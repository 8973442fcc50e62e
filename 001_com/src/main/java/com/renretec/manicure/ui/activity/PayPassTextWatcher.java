/*
 * Watches the answer field on the pay password verification screen. It enables the submit button
 * only while the answer is non-empty. It also trims any input longer than the activity's countdown
 * value and shows a toast with an icon when it does.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

class PayPassTextWatcher implements TextWatcher {

  final YeSetPayPassVerifyActivity activity;

  PayPassTextWatcher(YeSetPayPassVerifyActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    // This reads answerEdit rather than s, so the button follows the answer field.
    if (this.activity.answerEdit.getText().length() > 0) {
      this.activity.submitButton.setClickable(true);
      this.activity.submitButton.setBackgroundResource(R.drawable.btn_post_common_red);
    } else {
      this.activity.submitButton.setClickable(false);
      this.activity.submitButton.setBackgroundResource(R.drawable.shape_unorder_button);
    }
    // Here countdown acts as the length limit. With a limit of 10, a 12-character entry is cut by
    // deleting from index 10 to the end. That delete fires afterTextChanged again, and the second
    // pass then finds the length within the limit.
    if (s.toString().length() > this.activity.countdown) {
      s.delete(this.activity.countdown, s.toString().length());
      NavUtils.showToastWithIcon(this.activity, "\u6700\u5927\u8f93\u516510\u4e2a\u5b57\u7b26\u54e6~",
          Toast.LENGTH_SHORT, 1);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
