/*
 * Finishes the settings screen when its sliding panel stops; panel start is ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class SettingCloseListener implements PanelToggleListener {
    final SettingActivity activity;

    SettingCloseListener(SettingActivity se) {
        this.activity = se;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
