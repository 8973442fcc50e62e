package com.renretec.manicure.ui.activity;

class CountdownFinishRunnable2 implements Runnable {
	
	final CountdownTimerTask2 task;
	
	CountdownFinishRunnable2(CountdownTimerTask2 task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Restores the send-code button on the UI thread.
		task.activity.resetSendCodeButton();
	}

}
