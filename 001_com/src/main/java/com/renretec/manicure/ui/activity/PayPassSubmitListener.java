/*
 * When the key input view delivers a password, this clears the keypad and posts the password, the
 * selected question number and the typed answer as form parameters. The request uses request code
 * 4096, and the activity receives the response.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.view.OnKeyInputListener;

import java.util.HashMap;
import java.util.Map;

class PayPassSubmitListener implements OnKeyInputListener {

  final YeSetPayPassVerifyActivity activity;

  PayPassSubmitListener(YeSetPayPassVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onKeyInput(String password) {
    // The keypad is cleared before the request is sent, so a retry starts from an empty entry.
    this.activity.pswInputView.getmYePswView().clearPsw();
    Map<String, String> params = new HashMap<String, String>();
    params.put("password", "" + password);
    params.put("issue_no", "" + this.activity.selectedIssue.issue_no);
    params.put("issue_password", this.activity.answerEdit.getText().toString());

    // Request code 4096 lets the activity, acting as listener, tell this response apart from its
    // other requests.
    BaseRequest.create(activity).setUrl("https://app.example/api/finance/password/issue/set")
        .putParams(params).setMethod("post")
        .setRequestCode(4096)
        .setListener(activity).execute();
  }
}
