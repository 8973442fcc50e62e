/*
 * Runs an Alipay PayTask for the given order string off the main thread. It then hands the raw
 * result string to a handler as a message with what = 1, which is the code PayStyleHandler reads
 * as a pay result.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayThread extends Thread {
    final Activity activity;
    final Handler handler;
    final String orderInfo;

    AlipayThread(Activity activity, Handler handler, String orderInfo) {
        this.activity = activity;
        this.handler = handler;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // pay blocks until the payment flow returns, so it must stay off the UI thread.
        String payResult = new PayTask(this.activity).pay(this.orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = payResult;
        this.handler.sendMessage(msg);
    }
}
