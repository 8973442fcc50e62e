/*
 * Receives the outcome of initializing CYVELIXConfig.INSTANCE for the service option. On success
 * it calls startZaldaRixActivity from the person center activity; on failure it shows the returned
 * text as a toast.
 */
package com.renretec.manicure.ui.activity;

import com.cyvelix.api.CallBack;
import com.cyvelix.init.CYVELIXConfig;
import com.renretec.manicure.util.NavUtils;

class PersonCenterServiceCallback implements CallBack {
    final PersonCenterServiceClickListener parent;

    PersonCenterServiceCallback(PersonCenterServiceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String result) {
        NavUtils.showToast(this.parent.activity, (CharSequence) result);
    }

    @Override
    public void onSuccess(String result) {
        CYVELIXConfig.INSTANCE.startZaldaRixActivity(this.parent.activity);
    }
}
