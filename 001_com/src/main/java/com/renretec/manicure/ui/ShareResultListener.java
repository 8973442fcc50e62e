/*
 * Update-check callback for MainActivity: an available update is shown through UpdateChecker's
 * dialog, and errors are ignored.
 */
package com.renretec.manicure.ui;

import com.renretec.manicure.update.ApkEntity;
import com.renretec.manicure.update.UpdateCallback;
import com.renretec.manicure.update.UpdateChecker;

class ShareResultListener implements UpdateCallback {
    final MainActivity activity;
    ShareResultListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUpdateAvailable(ApkEntity result) {
        UpdateChecker.getInstance(activity).showUpdateDialog(activity, result);
    }
    @Override
    public void onError() {
        // Do nothing
    }
}
