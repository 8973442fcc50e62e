/*
 * Counts down the password-recovery verification-code wait on a timer thread, lowering the
 * activity's counter and posting each button update to the UI thread.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class FindbackPasswordCountdownTask extends TimerTask {
    final FindbackPasswordActivity activity;

    FindbackPasswordCountdownTask(FindbackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At zero the counter is reset to 120, the timer is cancelled and the finish runnable
        // restores the button.
        if (activity.countdownRemaining <= 0) {
            activity.countdownRemaining = 120;
            activity.countdownTimer.cancel();
            activity.runOnUiThread(new FindbackPasswordFinishRunnable(this));
        } else {
            --activity.countdownRemaining;
            final int xx = activity.countdownRemaining;
            activity.runOnUiThread(new FindbackPasswordCountdownRunnable(this, xx));
        }
    }
}
