/*
 * Receives the outcome of initializing CYVELIXConfig.INSTANCE for the feedback option. On success
 * it opens the feedback screen from the person center activity; on failure it shows the returned
 * text as a toast.
 */
package com.renretec.manicure.ui.activity;

import com.cyvelix.api.CallBack;
import com.cyvelix.init.CYVELIXConfig;
import com.renretec.manicure.util.NavUtils;

class PersonCenterFeedbackCallback implements CallBack {
    final PersonCenterFeedbackClickListener parent;

    PersonCenterFeedbackCallback(PersonCenterFeedbackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String result) {
        NavUtils.showToast(this.parent.activity, (CharSequence) result);
    }

    @Override
    public void onSuccess(String result) {
        CYVELIXConfig.INSTANCE.startFeedBackActivity(this.parent.activity);
    }
}
