/*
 * Click handler that opens the main screen and then finishes the recharge success activity, so
 * that activity does not stay on the back stack.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class RechargeSuccessCloseListener implements View.OnClickListener {

  final YeRechargeSuccessActivity activity;

  RechargeSuccessCloseListener(YeRechargeSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NavUtils.startMainActivity(this.activity);
    this.activity.finish();
  }
}
