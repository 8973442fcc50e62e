/*
 * Callback that starts a WeChat payment retry on the pay result screen through retryWeixinPay.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.Callback;

class PayResultRetryListener implements Callback {
	
	final OrderPayResultActivity activity;
	
	PayResultRetryListener(OrderPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.retryWeixinPay();
	}

}
