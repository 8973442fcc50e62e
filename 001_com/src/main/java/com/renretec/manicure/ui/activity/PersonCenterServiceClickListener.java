/*
 * Closes the bottom dialog, then initializes CYVELIXConfig.INSTANCE with the activity's support
 * user info. The next screen opens only from PersonCenterServiceCallback, after that init
 * succeeds.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.cyvelix.init.CYVELIXConfig;

class PersonCenterServiceClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterServiceClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bottomDialog.dismiss();
        CYVELIXConfig.INSTANCE.init(this.activity, this.activity.buildSupportUserInfo(), new PersonCenterServiceCallback(this));
    }
}
