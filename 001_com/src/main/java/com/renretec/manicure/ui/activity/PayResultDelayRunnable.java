/*
 * Runnable that AlipayResultHandler posts after a verified 9000 result to query the payment
 * result.
 */
package com.renretec.manicure.ui.activity;

class PayResultDelayRunnable implements Runnable {
	
	final AlipayResultHandler handler;
	
	PayResultDelayRunnable(AlipayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.queryPaymentResult();
	}

}
