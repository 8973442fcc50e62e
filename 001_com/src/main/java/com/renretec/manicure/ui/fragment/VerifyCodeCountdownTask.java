/*
 * Timer task that counts down the verification code: each run lowers the fragment's counter and
 * posts the value to the UI, and at zero it cancels the timer, resets the counter to 120, clears
 * timerRunning and restores the button.
 */
package com.renretec.manicure.ui.fragment;

import java.util.TimerTask;

class VerifyCodeCountdownTask extends TimerTask {
	
	final RegisterByPhoneFragment owner;
	
	VerifyCodeCountdownTask(RegisterByPhoneFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		// The counter is reset before the timer is cancelled, so the next countdown starts again
		// from 120.
		if (owner.countdown <= 0) {
    		owner.countdown = 120;
    		owner.timer.cancel();
    		owner.getActivity().runOnUiThread(new CountdownFinishedRunnable(this));
    		owner.timerRunning = false;
    	} else {
    		owner.countdown--;
    		final int secondleft = owner.countdown; 
    		owner.getActivity().runOnUiThread(new CountdownTickRunnable(this, secondleft));
    	}
	}
	
}
