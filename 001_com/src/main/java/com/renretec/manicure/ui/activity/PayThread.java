/*
 * Runs the blocking Alipay PayTask.pay call off the main thread. It then posts the result string
 * to the activity's delayHandler as a what 1 message, where PayResultHandler parses it.
 */
package com.renretec.manicure.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayThread extends Thread {

    final YeRechargeCardActivity activity;

    final String orderInfo;

    PayThread(YeRechargeCardActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.delayHandler.sendMessage(msg);
    }
}
