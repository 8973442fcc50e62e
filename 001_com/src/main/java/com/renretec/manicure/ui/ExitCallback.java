/*
 * Confirm-dialog listener for leaving MainActivity: on confirm it either ends the whole process or
 * just finishes the activity, chosen by NavUtils.isAvailable; cancel does nothing.
 */
package com.renretec.manicure.ui;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.NavUtils;
import com.umeng.analytics.MobclickAgent;

class ExitCallback implements ConfirmDialogListener {

    final com.renretec.manicure.ui.MainActivity activity;

    ExitCallback(com.renretec.manicure.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (NavUtils.isAvailable(this.activity)) {
            // Analytics is told of the kill first, because killProcess ends the process and
            // nothing after it runs.
            MobclickAgent.onKillProcess(activity);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
    }
}
