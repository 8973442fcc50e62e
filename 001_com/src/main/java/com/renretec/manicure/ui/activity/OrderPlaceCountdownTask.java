/*
 * Timer task that counts the send-code wait down on the timer thread and posts every button change
 * to the UI thread. It shares countdownSeconds and counting with the activity.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class OrderPlaceCountdownTask extends TimerTask {
	
	final OrderPlaceActivity activity;
	
	OrderPlaceCountdownTask(OrderPlaceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// At 0 or below, the count is reset to 120, the timer is cancelled and counting is
		// cleared, ready for the next send.
		if (activity.countdownSeconds <= 0) {
			activity.countdownSeconds = 120;
			activity.countDownTimer.cancel();
			activity.runOnUiThread(new OrderPlaceCountdownFinishRunnable(this));
			activity.counting = false;
			return;
		}
		
		--activity.countdownSeconds;
		// The value is copied into a local before posting. For example, when a tick lowers 1 to 0,
		// the button shows 0, and the next run resets the count.
		int count = activity.countdownSeconds;
		activity.runOnUiThread(new OrderPlaceCountdownTickRunnable(this, count));
	}
}
