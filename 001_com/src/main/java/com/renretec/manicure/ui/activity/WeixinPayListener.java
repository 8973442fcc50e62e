package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Pays the due amount with WeChat, or as free when red packets cover it all.
 */
public class WeixinPayListener implements View.OnClickListener {

	final MyAppointDetailActivity activity;

	public WeixinPayListener(MyAppointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPayOrder(activity.paymentViewHelper.isZeroPay() ? 3 : 1, !activity.secondPayPending);
	}
}
