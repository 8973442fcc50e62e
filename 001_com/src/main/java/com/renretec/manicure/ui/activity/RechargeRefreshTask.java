/*
 * Runnable that calls queryPaymentResult directly on the recharge card activity it holds.
 */
package com.renretec.manicure.ui.activity;

class RechargeRefreshTask implements Runnable {

    final YeRechargeCardActivity activity;

    RechargeRefreshTask(YeRechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryPaymentResult();
    }
}
