/*
 * Posted to the UI thread on each countdown tick to show the remaining seconds, followed by a
 * localized suffix, on the get-code button.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.R;

class CountdownTickRunnable implements Runnable {
	
	final VerifyCodeCountdownTask timerTask;
	/**
	 * Captured when the task is created, so the label shows the value of that tick even if the
	 * counter moves on.
	 */
	final int secondsLeft;
	
	CountdownTickRunnable(VerifyCodeCountdownTask task, int seconds) {
		timerTask = task;
		secondsLeft = seconds;
	}

	@Override
	public void run() {
		timerTask.owner.getVcodeButton.setText(secondsLeft + timerTask.owner.getString(R.string.vcode_second));
	}
	
}
