/*
 * UI-thread runnable that shows one remaining-seconds value on the order place send-code button.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class OrderPlaceCountdownTickRunnable implements Runnable {
	
	final OrderPlaceCountdownTask task;
	final int remaining;
	
	OrderPlaceCountdownTickRunnable(OrderPlaceCountdownTask task, int remaining) {
		this.task = task;
		this.remaining = remaining;
	}

	@Override
	public void run() {
		// The remaining count is followed by the seconds string. For example, 42 shows 42 with
		// that text appended.
		task.activity.sendCodeButton.setText((remaining + task.activity.getString(R.string.seconds)));
	}

}
