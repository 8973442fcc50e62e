package com.renretec.manicure.ui.activity;

import com.cyvelix.api.CallBack;
import com.cyvelix.init.CYVELIXConfig;
import com.renretec.manicure.util.NavUtils;

/**
 * Result of initialising the support SDK before feedback.
 */
class PersonCenterFeedbackCallback implements CallBack {
    final PersonCenterFeedbackClickListener parent;

    PersonCenterFeedbackCallback(PersonCenterFeedbackClickListener paramPersonCenterFeedbackClickListener) {
        this.parent = paramPersonCenterFeedbackClickListener;
    }

    @Override
    public void onFailure(String paramString) {
        // On failure the message is shown and no screen opens.
        NavUtils.showToast(this.parent.activity, (CharSequence) paramString);
    }

    @Override
    public void onSuccess(String paramString) {
        // The feedback form is reached only after init succeeds.
        CYVELIXConfig.INSTANCE.startFeedBackActivity(this.parent.activity);
    }
}
