/*
 * Panel toggle listener for the SMS find-back screen: starting the panel does nothing, and
 * stopping it finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class YeFindbackPayPassSmsCallback implements PanelToggleListener {

    final YeFindbackPayPassSmsActivity activity;

    YeFindbackPayPassSmsCallback(YeFindbackPayPassSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {
        activity.finish();
    }
}
