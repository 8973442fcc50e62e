package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.OnKeyInputListener;

/**
 * Fires once the password input delivers a full entry.
 */
class PayStyleInputCallback implements OnKeyInputListener {
    final PayStyleSelectActivity activity;

    PayStyleInputCallback(PayStyleSelectActivity paramPayStyleSelectActivity) {
        this.activity = paramPayStyleSelectActivity;
    }

    @Override
    public void onKeyInput(String paramString) {
        // The password is stored before requestPay runs, so the request can read it from the
        // activity.
        this.activity.payPassword = paramString;
        this.activity.requestPay(5);
    }
}
