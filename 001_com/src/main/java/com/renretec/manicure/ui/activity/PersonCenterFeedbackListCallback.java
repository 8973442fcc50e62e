package com.renretec.manicure.ui.activity;

import com.cyvelix.api.CallBack;
import com.cyvelix.init.CYVELIXConfig;
import com.renretec.manicure.util.NavUtils;

/**
 * Result of initialising the support SDK before the feedback list.
 */
class PersonCenterFeedbackListCallback implements CallBack {
    final PersonCenterFeedbackListClickListener parent;

    PersonCenterFeedbackListCallback(PersonCenterFeedbackListClickListener paramPersonCenterFeedbackListClickListener) {
        this.parent = paramPersonCenterFeedbackListClickListener;
    }

    @Override
    public void onFailure(String paramString) {
        // On failure the message is shown and no screen opens.
        NavUtils.showToast(this.parent.activity, (CharSequence) paramString);
    }

    @Override
    public void onSuccess(String paramString) {
        // The list screen is reached only after init succeeds.
        CYVELIXConfig.INSTANCE.startFeedBackListActivity(this.parent.activity);
    }
}
