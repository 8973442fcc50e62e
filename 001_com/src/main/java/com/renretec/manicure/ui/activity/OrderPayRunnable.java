/*
 * Runnable that asks the pay activity to query the payment result whenever it runs.
 */
package com.renretec.manicure.ui.activity;

class OrderPayRunnable implements Runnable {
    
    final OrderPayActivity activity;
    
    OrderPayRunnable(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryPaymentResult();
    }

}
