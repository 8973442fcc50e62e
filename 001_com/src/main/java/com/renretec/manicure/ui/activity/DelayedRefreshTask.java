/*
 * Runnable that, when run, calls updateCodeButton on the activity reached through the held
 * CountdownTask.
 */
package com.renretec.manicure.ui.activity;

class DelayedRefreshTask implements Runnable {
    final CountdownTask task;

    DelayedRefreshTask(CountdownTask countdownTask) {
        this.task = countdownTask;
    }

    @Override
    public void run() {
        this.task.activity.updateCodeButton();
    }
}
