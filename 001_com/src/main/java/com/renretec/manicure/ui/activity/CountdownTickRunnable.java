/*
 * UI-thread step that labels the send-code button with the remaining seconds followed by the
 * countdown suffix string, for example 119 and then that text.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class CountdownTickRunnable implements Runnable {

  final CountdownTimerTask task;
  final int count;

  CountdownTickRunnable(CountdownTimerTask task, int count) {
    this.task = task;
    this.count = count;
  }

  @Override
  public void run() {
    this.task.activity.sendCodeButton.setText(this.count
        + this.task.activity.getString(R.string.txt_countdown));
  }
}
