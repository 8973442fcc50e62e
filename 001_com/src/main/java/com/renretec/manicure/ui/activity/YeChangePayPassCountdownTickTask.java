/*
 * Runnable that writes its seconds plus the unit string onto the vcode button on the UI thread;
 * the count is fixed when the task is built.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class YeChangePayPassCountdownTickTask implements Runnable {

    final YeChangePayPassCountdownTask task;
    final int seconds;

    YeChangePayPassCountdownTickTask(YeChangePayPassCountdownTask task, int seconds) {
        this.task = task;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        task.activity.vcodeButton.setText(seconds + task.activity.getString(R.string.text_unit_second));
    }
}
