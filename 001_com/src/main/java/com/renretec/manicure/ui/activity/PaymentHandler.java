package com.renretec.manicure.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.payment.alipay.util.PayResult;
import com.renretec.manicure.util.NavUtils;

/**
 * Receives the raw Alipay result that AlipayThread sends as message 1.
 */
class PaymentHandler extends Handler {

	final AppointmentPayOnlineActivity activity;

	PaymentHandler(AppointmentPayOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		PayResult payResult = new PayResult((String) msg.obj);
		payResult.parseResult();
		String resultStatus = payResult.getResultStatus();
		// "9000" with a valid signature asks the server for the result 4000 ms later; anything
		// else opens the failed result screen.
		if (TextUtils.equals(resultStatus, "9000") && payResult.signVerified) {
			activity.loadingDialog.setCancelable(false);
			activity.showLoadingDialog();
			postDelayed(new ResultDelayTask(activity), 4000L);
			return;
		}
		if (TextUtils.equals(resultStatus, "9000")) {
			NavUtils.showToast(activity, "签名错误");
		} else if (TextUtils.equals(resultStatus, "8000")) {
			NavUtils.showToast(activity, "支付结果确认中");
		} else {
			NavUtils.showToast(activity, "支付失败");
		}
		activity.startResultActivity(-1, false);
	}
}
