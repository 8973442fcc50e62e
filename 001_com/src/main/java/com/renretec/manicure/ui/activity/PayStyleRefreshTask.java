/*
 * A Runnable that queries the payment result on PayStyleSelectActivity, holding the activity
 * directly rather than through a handler.
 */
package com.renretec.manicure.ui.activity;

class PayStyleRefreshTask implements Runnable {
    final PayStyleSelectActivity activity;

    PayStyleRefreshTask(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.queryPaymentResult();
    }
}
