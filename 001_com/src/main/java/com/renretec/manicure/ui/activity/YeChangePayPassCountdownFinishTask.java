/*
 * Runnable posted to the UI thread when the countdown ends, so refreshVcodeButton touches views on
 * that thread.
 */
package com.renretec.manicure.ui.activity;

class YeChangePayPassCountdownFinishTask implements Runnable {

    final YeChangePayPassCountdownTask task;

    YeChangePayPassCountdownFinishTask(YeChangePayPassCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshVcodeButton();
    }
}
