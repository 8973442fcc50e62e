/*
 * UI-thread runnable that the countdown task posts at zero to reset the send-code button.
 */
package com.renretec.manicure.ui.activity;

class OrderPlaceCountdownFinishRunnable implements Runnable {
	
	final OrderPlaceCountdownTask task;
	
	OrderPlaceCountdownFinishRunnable(OrderPlaceCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.resetSendCodeButton();
	}

}
