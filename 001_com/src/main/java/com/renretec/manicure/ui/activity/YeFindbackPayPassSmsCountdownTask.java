/*
 * Timer task that counts the activity's countdownSeconds down on the timer thread and posts each
 * view update through runOnUiThread.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

/**
 * 倒计时
 */
class YeFindbackPayPassSmsCountdownTask extends TimerTask {

    final YeFindbackPayPassSmsActivity activity;

    YeFindbackPayPassSmsCountdownTask(YeFindbackPayPassSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds <= 0) {
            // At 0 the count resets to a fixed 120, the timer is cancelled and the finish task is
            // posted; from 3 the runs show 2, 1, 0 first.
            activity.countdownSeconds = 120;
            activity.countdownTimer.cancel();
            activity.runOnUiThread(new YeFindbackPayPassSmsFinishTask(this));

        } else {
            activity.countdownSeconds--;
            final int seconds = activity.countdownSeconds;
            activity.runOnUiThread(new YeFindbackPayPassSmsTickTask(this, seconds));
        }
    }
}
