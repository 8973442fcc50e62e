/*
 * Parses the Alipay result string posted with what = 1 and picks the next step from its status and
 * its signature check.
 */
package com.renretec.manicure.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.payment.alipay.util.PayResult;
import com.renretec.manicure.util.NavUtils;

class AlipayResultHandler extends Handler {
	
	final OrderPayActivity activity;
	
	AlipayResultHandler(OrderPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
        	PayResult payResult = new PayResult((String) msg.obj);
            payResult.parseResult();
            String resultStatus = payResult.getResultStatus();
            // Status 9000 with a verified signature waits 4 * 1000 = 4000 ms before
            // PayResultDelayRunnable asks the server for the outcome. An unverified signature
            // skips that query.
            if (TextUtils.equals(resultStatus, "9000")) {
            	if (payResult.signVerified) {
            		// The loading dialog is made non-cancelable before it is shown, so the user
            		// cannot close it during the wait.
            		activity.loadingDialog.setCancelable(false);
            		activity.showLoadingDialog();
            		activity.handler.postDelayed(new PayResultDelayRunnable(this), 4 * 1000);
            	} else {
            		// 签名错误就不请求后台，直接打开结果页面
            		NavUtils.showToast(activity, "签名错误");
            		activity.openResultPage(-1);
            	}
            } else {
            	// Status 8000 and every other status all open the result page with -1. They differ
            	// only in the toast.
            	if (TextUtils.equals(resultStatus, "8000")) {
            		NavUtils.showToast(activity, "支付结果确认中");
            	} else {
            		NavUtils.showToast(activity, "支付失败");
            	}
            	activity.openResultPage(-1);
            }
            
            break;
        }
        default:
            break;
        }
    }

}
