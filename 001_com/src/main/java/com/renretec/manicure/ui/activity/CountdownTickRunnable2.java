package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class CountdownTickRunnable2 implements Runnable {
	
	final CountdownTimerTask2 task;
	/**
	 * The value is captured when posted, so the label shows that tick even if the counter has
	 * moved on.
	 */
	final int remaining;
	
	CountdownTickRunnable2(CountdownTimerTask2 task, int remaining) {
		this.task = task;
		this.remaining = remaining;
	}

	@Override
	public void run() {
		task.activity.sendCodeButton.setText((remaining + task.activity.getString(R.string.seconds)));
	}

}
