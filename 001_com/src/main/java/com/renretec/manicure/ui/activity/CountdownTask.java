/*
 * Runs a countdown kept on the activity, one step per timer run, and hands every screen change to
 * the UI thread because a TimerTask runs on the timer's own thread.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

/**
 * Countdown task
 */
class CountdownTask extends TimerTask {

    final ActiveActivity activity;

    CountdownTask(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds <= 0) {
            activity.countdownSeconds = 120;
            activity.countdownTimer.cancel();

            activity.runOnUiThread(new DelayedRefreshTask(this));
        } else {
            activity.countdownSeconds--;
            // The value is copied so the posted update shows this tick's number even if the field
            // changes before it runs.
            final int seconds = activity.countdownSeconds;
            activity.runOnUiThread(new CourseCountUpdater(this, seconds));
        }
    }
}
