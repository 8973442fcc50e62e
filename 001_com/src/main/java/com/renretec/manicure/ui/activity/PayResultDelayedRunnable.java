/*
 * PayStyleHandler posts this after a verified payment; it asks that handler's activity to query
 * the payment result.
 */
package com.renretec.manicure.ui.activity;

class PayResultDelayedRunnable implements Runnable {
    final PayStyleHandler parent;

    PayResultDelayedRunnable(PayStyleHandler handler) {
        this.parent = handler;
    }

    @Override
    public void run() {
        this.parent.activity.queryPaymentResult();
    }
}
