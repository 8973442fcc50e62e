/*
 * Click listener that asks the BaseFragmentActivity it holds to close itself through
 * closeActivity.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnLeftClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.BaseFragmentActivity activity;

    OnLeftClickListener(com.renretec.manicure.ui.BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
