/*
 * Logs the push manager's status once push unregistration completes.
 */
package com.renretec.manicure.ui.activity;

import com.umeng.message.IUmengUnregisterCallback;

class SettingUnregisterCallback implements IUmengUnregisterCallback {
    final SettingActivity activity;

    SettingUnregisterCallback(SettingActivity se) {
        this.activity = se;
    }

    @Override
    public void onUnregistered(String registrationId) {
        activity.pushManager.logStatus();
    }

}
