/*
 * When key input arrives, stores it as the activity's payPassword and then calls requestPay with
 * 5.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.OnKeyInputListener;

class PayStyleInputCallback implements OnKeyInputListener {
    final PayStyleSelectActivity activity;

    PayStyleInputCallback(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyInput(String key) {
        this.activity.payPassword = key;
        this.activity.requestPay(5);
    }
}
