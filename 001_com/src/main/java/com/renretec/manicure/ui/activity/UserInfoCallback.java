/*
 * Panel toggle listener for the user info screen: starting a toggle does nothing, and stopping one
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class UserInfoCallback implements PanelToggleListener {
    final UserInfoActivity activity;



    UserInfoCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
