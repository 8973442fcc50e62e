/*
 * Click handler on the pay screen that only hides the password input, through hidePasswordInput.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class OrderPayRetryClickListener implements View.OnClickListener {
    
    final OrderPayActivity activity;
    
    OrderPayRetryClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePasswordInput();
    }

}
