/*
 * Timer task that counts the activity's countdownSeconds down on the timer thread and posts each
 * view update through runOnUiThread.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

/**
 * 倒计时
 */
class YeChangePayPassCountdownTask extends TimerTask {

    final YeChangePayPassActivity activity;

    YeChangePayPassCountdownTask(YeChangePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 3, the runs show 2, 1, 0; the next run sees 0, resets the count to
        // countdownTotal, cancels the timer, posts the finish task and clears canRequestVcode.
        if (activity.countdownSeconds <= 0) {
            activity.countdownSeconds =activity. countdownTotal;
            activity.countdownTimer.cancel();
            activity.runOnUiThread(new YeChangePayPassCountdownFinishTask(this));
            activity.canRequestVcode = false;

        } else {
            activity.countdownSeconds--;
            final int seconds = activity.countdownSeconds;
            activity.runOnUiThread(new YeChangePayPassCountdownTickTask(this, seconds));
        }
    }
}
