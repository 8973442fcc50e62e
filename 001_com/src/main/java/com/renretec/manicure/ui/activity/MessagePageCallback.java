/*
 * Panel toggle listener that closes the message page activity when onStop is called, while onStart
 * does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class MessagePageCallback implements PanelToggleListener {
    final MyMessagePageActivity activity;

    MessagePageCallback(MyMessagePageActivity myMessagePageActivity) {
        this.activity = myMessagePageActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
