/*
 * Runs on the UI thread to show the remaining seconds on the password-recovery verification-code
 * button as the number followed by the retry-suffix string.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class FindbackPasswordCountdownRunnable implements Runnable {
    final FindbackPasswordCountdownTask task;
    final int seconds;

    FindbackPasswordCountdownRunnable(FindbackPasswordCountdownTask task, int seconds) {
        this.task = task;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        task.activity.vcodeButton.setText(seconds + task.activity.getString(R.string.second_retry));
    }
}
