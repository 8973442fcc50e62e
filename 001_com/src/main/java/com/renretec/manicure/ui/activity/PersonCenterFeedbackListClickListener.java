/*
 * Closes the bottom dialog, then initializes CYVELIXConfig.INSTANCE with the activity's support
 * user info. The feedback list opens only from PersonCenterFeedbackListCallback, after that init
 * succeeds.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.cyvelix.init.CYVELIXConfig;

class PersonCenterFeedbackListClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterFeedbackListClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bottomDialog.dismiss();
        CYVELIXConfig.INSTANCE.init(this.activity, this.activity.buildSupportUserInfo(), new PersonCenterFeedbackListCallback(this));
    }
}
