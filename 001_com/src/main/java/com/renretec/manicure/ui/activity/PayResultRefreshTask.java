/*
 * Runnable posted by PayResultHandler that calls queryPaymentResult on the handler's activity.
 */
package com.renretec.manicure.ui.activity;

class PayResultRefreshTask implements Runnable {

    final PayResultHandler handler;

    PayResultRefreshTask(PayResultHandler activity) {
        this.handler = activity;
    }

    @Override
    public void run() {
        handler.activity.queryPaymentResult();
    }
}
