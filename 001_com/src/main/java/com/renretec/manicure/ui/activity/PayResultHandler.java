/*
 * Handles main-thread messages for the recharge card screen. Messages with what 0 drive a
 * one-second countdown that reposts itself. Messages with what 1 carry the raw payment result
 * string posted by PayThread. A 9000 status with a verified signature cancels the countdown, shows
 * a non-cancelable loading dialog and queues PayResultRefreshTask to query the result four seconds
 * later. Any other status only shows a toast.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.payment.alipay.util.PayResult;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
class PayResultHandler extends Handler {

    final YeRechargeCardActivity activity;

    private final WeakReference<YeRechargeCardActivity> activityRef;

    public PayResultHandler(YeRechargeCardActivity activity, YeRechargeCardActivity reference) {
        this.activity = activity;
        this.activityRef = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped once the weakly referenced activity has been collected.
        if (activityRef.get() != null) {
            switch (msg.what) {
                case 0: {
                    // Counts selectedIndex down. Starting from 3, it reposts at 2 and at 1 after
                    // one-second delays and stops on reaching 0.
                    activity.selectedIndex--;
                    if (activity.selectedIndex != 0) {
                        activity.delayHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // At zero, isPaying is set only while isForeground is still false.
                        if (!activity.isForeground)
                            activity.isPaying = true;
                    }
                    break;
                }

                case 1: {  // 支付宝支付流程

                    // Marking the activity foreground as soon as a result arrives keeps a later
                    // countdown zero from setting isPaying.
                    activity.isForeground = true;
                    Logger.info("pay", "msg.obj:" + msg.obj);
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.parseResult();

                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (payResult.signVerified) {
                            // Removing pending what 0 messages stops the countdown while the
                            // result query runs.
                            activity.delayHandler.removeMessages(0);
                            activity.loadingDialog.setCancelable(false);
                            activity.showLoadingDialog();
                            // The task reaches the activity through this handler's activity field
                            // and calls queryPaymentResult after 4000 milliseconds.
                            activity.delayHandler.postDelayed(new PayResultRefreshTask(this), 4000);
                        } else {
                            NavUtils.showToast(activity, "签名错误");
                            if (activity.isPaying && !activity.isCancelled) {
                            }
                        }
                    } else {
                        // Non-9000 statuses differ only in the toast text: 8000 gets the
                        // pending-confirmation message, and any other status gets the failure
                        // message.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            NavUtils.showToast(activity, "支付结果确认中");
                        } else {
                            NavUtils.showToast(activity, "支付失败");
                        }
                        if (activity.isPaying && !activity.isCancelled) {
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }
}
