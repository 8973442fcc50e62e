/*
 * Logs the push manager's status once push registration reports a registration id.
 */
package com.renretec.manicure.ui.activity;

import com.umeng.message.IUmengRegisterCallback;

class SettingRegisterCallback implements IUmengRegisterCallback {
    final SettingActivity activity;

    SettingRegisterCallback(SettingActivity se) {
        this.activity = se;
    }

    @Override
    public void onRegistered(String registrationId) {
        activity.pushManager.logStatus();
    }
}
