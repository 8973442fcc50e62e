package com.renretec.manicure.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.payment.alipay.util.PayResult;

/**
 * Receives the raw Alipay result that AlipayThread sends as message 1.
 */
class PayHandler extends Handler {

	final AppointmentOrderPayActivity activity;

	PayHandler(AppointmentOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parseResult();
			// Only "9000" counts as paid; any other status opens the result page as failure.
			activity.openResultPage(TextUtils.equals(payResult.getResultStatus(), "9000") ? 0 : -1, true);
		}
	}
}
