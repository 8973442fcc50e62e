package com.renretec.manicure.ui.activity;

/**
 * Asks the server for the payment result once the delay has passed.
 */
class ResultDelayTask implements Runnable {

	final AppointmentPayOnlineActivity activity;

	ResultDelayTask(AppointmentPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.queryPaymentResult();
	}
}
