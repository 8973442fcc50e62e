package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Closes the balance password input.
 */
class PayStyleClickListener implements View.OnClickListener {
    final PayStyleSelectActivity activity;

    PayStyleClickListener(PayStyleSelectActivity paramPayStyleSelectActivity) {
        this.activity = paramPayStyleSelectActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.hideYePswInput();
    }
}
