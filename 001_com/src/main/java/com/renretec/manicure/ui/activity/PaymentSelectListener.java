/*
 * Key input listener that stores the entered pay password on the activity and then submits the
 * order payment with 4.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.OnKeyInputListener;

class PaymentSelectListener implements OnKeyInputListener {
    
    final OrderPayActivity activity;
    
    PaymentSelectListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyInput(String input) {
        // The password is assigned before submitOrderPayment runs.
        activity.payPassword = input;
        activity.submitOrderPayment(4);
    }

}
