/*
 * Timer task that drives the send-code countdown. Each run either decrements the activity's
 * counter and posts a label update, or, at zero, stops the timer.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

  final AppointmentMobileVerifyActivity activity;

  CountdownTimerTask(AppointmentMobileVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Starting from 1, one run shows 0. The next run sees 0, resets the counter to 120 for the
    // following countdown and cancels the timer. View changes go through runOnUiThread because a
    // TimerTask runs on the timer's own thread.
    if (this.activity.countdownSeconds <= 0) {
      this.activity.countdownSeconds = 120;
      this.activity.countDownTimer.cancel();
      this.activity.runOnUiThread(new CountdownFinishRunnable(this));
    } else {
      this.activity.countdownSeconds--;
      int c = this.activity.countdownSeconds;
      this.activity.runOnUiThread(new CountdownTickRunnable(this, c));
    }
  }
}
