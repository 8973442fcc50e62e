/*
 * Deferred check on the recharge success screen. If the account has no pay password set, it shows
 * the contact dialog; otherwise it does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.AccountManager;

class RechargeSuccessCheckRunnable implements Runnable {

  final YeRechargeSuccessActivity activity;

  RechargeSuccessCheckRunnable(YeRechargeSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!AccountManager.getInstance(this.activity).isSetPayPassword()) {
      this.activity.showContactDialog();
    }
  }
}
