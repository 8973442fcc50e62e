/*
 * UI-thread step run when the countdown ends. It calls updateSendButton on the verification
 * activity.
 */
package com.renretec.manicure.ui.activity;

class CountdownFinishRunnable implements Runnable {

  final CountdownTimerTask task;

  CountdownFinishRunnable(CountdownTimerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.activity.updateSendButton();
  }
}
