/*
 * Shows the update dialog for the offered APK when the update check finds one; check errors are
 * ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.update.ApkEntity;
import com.renretec.manicure.update.UpdateCallback;
import com.renretec.manicure.update.UpdateChecker;

class SettingAccountBindListener implements UpdateCallback {
    final SettingActivity activity;

    SettingAccountBindListener(SettingActivity se) {
        this.activity = se;
    }

    @Override
    public void onUpdateAvailable(ApkEntity entity) {
        UpdateChecker.getInstance(activity)
                .showUpdateDialog(activity, entity);
    }

    @Override
    public void onError() {

    }
}
