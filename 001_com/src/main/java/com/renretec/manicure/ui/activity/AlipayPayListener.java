package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Pays the due amount with Alipay, or as free when red packets cover it all.
 */
public class AlipayPayListener implements View.OnClickListener {

	final MyAppointDetailActivity activity;

	public AlipayPayListener(MyAppointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPayOrder(activity.paymentViewHelper.isZeroPay() ? 3 : 2, !activity.secondPayPending);
	}
}
