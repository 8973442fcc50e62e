/*
 * Runs the Alipay payment off the main thread, because PayTask.pay blocks until it returns a
 * result string. That string then goes back to the UI through the activity's handler.
 */
package com.renretec.manicure.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayThread extends Thread {
	
	final OrderPayActivity activity;
	final String payInfo;
	
	AlipayPayThread(OrderPayActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}
	
	@Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String result = alipay.pay(payInfo, true);

        // what = 1 is the case AlipayResultHandler parses, and obj carries the raw result string
        // from pay.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
