/*
 * Counts down the verification-code wait on a timer thread, lowering the activity's shared counter
 * and passing each button update to the UI thread.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class FastLoginCountdownTask extends TimerTask {
    final FastLoginActivity activity;

    FastLoginCountdownTask(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At zero the counter is reset to 120 for the next request, the timer is cancelled, the
        // button is restored and timerRunning is cleared.
        if (activity.countdownRemaining <= 0) {
            activity.countdownRemaining = 120;
            activity.countdownTimer.cancel();
            activity.runOnUiThread(new FastLoginFinishRunnable(this));
            activity.timerRunning = false;
        } else {
            --activity.countdownRemaining;
            final int xx = activity.countdownRemaining;
            activity.runOnUiThread(new FastLoginCountdownRunnable(this, xx));
        }
    }
}
