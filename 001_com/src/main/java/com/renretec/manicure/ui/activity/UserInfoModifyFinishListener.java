/*
 * Panel toggle listener for the modify screen: nothing happens when the panel starts, and the
 * activity finishes when it stops.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class UserInfoModifyFinishListener implements PanelToggleListener {

    final UserInfoModifyActivity activity;

    UserInfoModifyFinishListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {
        activity.finish();
    }
}
