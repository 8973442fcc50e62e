/*
 * Runs on the UI thread to show the remaining seconds on the verification-code button as the
 * number followed by the retry-suffix string.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class FastLoginCountdownRunnable implements Runnable {
    final FastLoginCountdownTask task;
    final int seconds;

    FastLoginCountdownRunnable(FastLoginCountdownTask task, int seconds) {
        this.task = task;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        task.activity.vcodeButton.setText(seconds + task.activity.getString(R.string.second_retry));
    }
}
