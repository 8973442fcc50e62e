/*
 * Runs on the UI thread when the verify-code countdown ends and asks the registration fragment to
 * restore its button.
 */
package com.renretec.manicure.ui.fragment;

class CountdownFinishedRunnable implements Runnable {
	
	final VerifyCodeCountdownTask timerTask;
	
	CountdownFinishedRunnable(VerifyCodeCountdownTask task) {
		timerTask = task;
	}

	@Override
	public void run() {
		timerTask.owner.updateVcodeButton();
	}
	
}
