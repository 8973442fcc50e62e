/*
 * On a click of the view it is attached to, calls hideYePswInput on PayStyleSelectActivity to hide
 * that input.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PayStyleClickListener implements View.OnClickListener {
    final PayStyleSelectActivity activity;

    PayStyleClickListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideYePswInput();
    }
}
