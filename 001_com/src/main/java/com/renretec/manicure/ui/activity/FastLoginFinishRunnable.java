/*
 * Runs on the UI thread when the countdown ends, letting FastLoginActivity restore its
 * verification-code button.
 */
package com.renretec.manicure.ui.activity;

class FastLoginFinishRunnable implements Runnable {
    final FastLoginCountdownTask countdownTask;

    FastLoginFinishRunnable(FastLoginCountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.activity.updateVcodeButton();
    }
}
