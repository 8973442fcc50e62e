package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Panel toggle listener for the find-back pay password screen: starting the panel does nothing,
 * and stopping it finishes the activity.
 */
class YeFindbackPayPassCallback implements PanelToggleListener {

    final YeFindbackPayPassActivity activity;

    YeFindbackPayPassCallback(YeFindbackPayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {
        activity.finish();
    }
}
