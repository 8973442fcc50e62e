/*
 * Click listener that calls onInitComplete on the BaseFragmentActivity it was built with.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnRightClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.BaseFragmentActivity activity;

    OnRightClickListener(com.renretec.manicure.ui.BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitComplete();
    }
}
