/*
 * On click, dispatches event 9 through the EventHub singleton and then finishes the activity, so
 * the event goes out before finish() is called.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.EventHub;

class UserInfoConfirmCloseClickListener implements View.OnClickListener {
    final UserInfoConfirmActivity activity;



    UserInfoConfirmCloseClickListener(UserInfoConfirmActivity userInfoConfirmActivity) {
        this.activity = userInfoConfirmActivity;
    }

    @Override
    public void onClick(View view) {
        EventHub.getInstance().dispatchEvent(9);
        this.activity.finish();
    }
}
