/*
 * Click handler that opens the YeMyActivity screen through the guarded launcher and then finishes
 * the recharge success activity, so Back does not return to it.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class RechargeSuccessMyListener implements View.OnClickListener {

  final YeRechargeSuccessActivity activity;

  RechargeSuccessMyListener(YeRechargeSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NavUtils.startActivityGuarded(this.activity, YeMyActivity.class);
    this.activity.finish();
  }
}
