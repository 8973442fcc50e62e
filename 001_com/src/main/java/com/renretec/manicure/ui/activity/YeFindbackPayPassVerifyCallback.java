package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Panel toggle listener for the verify screen: starting the panel does nothing, and stopping it
 * finishes the activity.
 */
class YeFindbackPayPassVerifyCallback implements PanelToggleListener {

    final YeFindbackPayPassVerifyActivity activity;

    YeFindbackPayPassVerifyCallback(YeFindbackPayPassVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {
        activity.finish();
    }
}
