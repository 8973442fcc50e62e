/*
 * Runnable posted to the UI thread when the SMS countdown ends, so refreshVcodeButton touches
 * views on that thread.
 */
package com.renretec.manicure.ui.activity;

class YeFindbackPayPassSmsFinishTask implements Runnable {

    final YeFindbackPayPassSmsCountdownTask task;

    YeFindbackPayPassSmsFinishTask(YeFindbackPayPassSmsCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshVcodeButton();
    }
}
