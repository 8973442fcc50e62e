/*
 * Drives PayStyleSelectActivity's order countdown and reacts to payment results, on the thread
 * that owns this handler. Message 0 is a one-second tick that reschedules itself until
 * countdownSeconds reaches zero. Message 1 carries the raw result string sent by AlipayThread. A
 * verified successful payment stops the ticks, shows a non-cancelable loading dialog and queries
 * the result four seconds later through PayResultDelayedRunnable. Other outcomes show a toast and
 * may reopen the retry-order dialog.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.payment.alipay.util.PayResult;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.lang.ref.WeakReference;

@SuppressLint({"HandlerLeak"})
class PayStyleHandler extends Handler {
    final PayStyleSelectActivity activity;
    // Only this weak reference is checked before a message is handled; all the work goes through
    // the activity field.
    private final WeakReference<PayStyleSelectActivity> activityRef;

    public PayStyleHandler(PayStyleSelectActivity activity,
                           PayStyleSelectActivity reference) {
        this.activity = activity;
        this.activityRef = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the weakly held activity is gone, every message is dropped, so a pending tick also
        // ends the countdown loop.
        if (this.activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            // countdown tick, once per second
            case 0:
                this.activity.countdownSeconds -= 1;
                // For example, at 2 a tick leaves 1, updates the text and queues the next tick.
                // That tick leaves 0 and queues nothing, so the countdown stops.
                if (this.activity.countdownSeconds == 0) {
                    // At zero, resumed decides between the retry-order dialog and the timeout
                    // view. Only the timeout path marks dialogShown.
                    if (this.activity.resumed) {
                        this.activity.showRetryOrderDialog();
                    } else {
                        this.activity.showOrderTimeout();
                        this.activity.dialogShown = true;
                    }
                } else {
                    this.activity.countdownText.setText(AppUtils.formatMinutesSeconds(this.activity.countdownSeconds));
                    this.activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
                }
                Logger.log("mEnable: " + this.activity.resumed + " mSeconds:  " + this.activity.countdownSeconds);
                break;
            // result string returned by the Alipay PayTask
            case 1:
                // A pay result marks the activity resumed, so a countdown that reaches zero
                // afterwards shows the retry-order dialog.
                this.activity.resumed = true;
                Logger.info("dev", "msg.obj:" + msg.obj);
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (payResult.signVerified) {
                        // removeMessages(0) drops only the queued countdown ticks; the delayed
                        // result query below is a posted Runnable and is not affected.
                        this.activity.countdownHandler.removeMessages(0);
                        this.activity.loadingDialog.setCancelable(false);
                        this.activity.showLoadingDialog();
                        this.activity.countdownHandler.postDelayed(new PayResultDelayedRunnable(this), 4000L);
                    } else {
                        NavUtils.showToast(this.activity, "签名错误");
                        // The retry dialog reopens only after the timeout view set dialogShown,
                        // and only while retryOrderFlag is false, which PayStyleDismissListener
                        // restores on dismiss.
                        if ((this.activity.dialogShown) && (!this.activity.retryOrderFlag)) {
                            this.activity.showRetryOrderDialog();
                        }
                    }
                } else {
                    // Status 8000 and every other failing status share the same retry check after
                    // their own toast.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        NavUtils.showToast(this.activity, "支付结果确认中");
                    } else {
                        NavUtils.showToast(this.activity, "支付失败");
                    }
                    if ((this.activity.dialogShown) && (!this.activity.retryOrderFlag)) {
                        this.activity.showRetryOrderDialog();
                    }
                }
                break;
        }


    }
}
