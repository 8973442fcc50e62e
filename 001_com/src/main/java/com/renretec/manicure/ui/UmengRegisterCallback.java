package com.renretec.manicure.ui;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Push registration callback that posts its follow-up work to MainActivity's handler instead of
 * running it in the callback.
 */
class UmengRegisterCallback implements IUmengRegisterCallback {
    final MainActivity activity;
    UmengRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRegistered(String registrationId) {
        activity.handler.post(new RefreshTabsRunnable(this));
    }
}
