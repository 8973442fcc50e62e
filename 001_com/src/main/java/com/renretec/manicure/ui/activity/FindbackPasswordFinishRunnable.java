/*
 * Runs on the UI thread when the password-recovery countdown ends, letting the activity restore
 * its verification-code button.
 */
package com.renretec.manicure.ui.activity;

class FindbackPasswordFinishRunnable implements Runnable {
    final FindbackPasswordCountdownTask countdownTask;

    FindbackPasswordFinishRunnable(FindbackPasswordCountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.activity.updateVcodeButton();
    }
}
