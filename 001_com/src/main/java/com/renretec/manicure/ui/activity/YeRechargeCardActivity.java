/*
 * Pays one recharge-card order with Alipay. The pay button posts the order to pay_order, and the
 * reply's order info and signature are joined and run in PayThread. queryPaymentResult asks the
 * server whether the order is now paid. Both requests return through onSuccess and onError, told
 * apart by request code. A paid order finishes with RESULT_OK, which YeRechargeListActivity passes
 * on. A delayed message to PayResultHandler is queued one second after creation, and onDestroy
 * removes pending ones.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.OrderPayAlipayEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays the order of one recharge card with Alipay. PayThread runs the payment and
 * PayResultHandler takes its result and the pay-time countdown.
 */
public class YeRechargeCardActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private static final String TAG = YeRechargeCardActivity.class.getSimpleName();

    /** Seconds left to pay the order. */
    int selectedIndex = 900;
    /**
     * True only between onResume and onPause.
     */
    boolean isForeground;
    /** Set when the pay time ran out while the user was away paying. */
    boolean isPaying;
    /**
     * Set once in onDestroy and never cleared, so the refresh in onResume is not queued for a
     * destroyed screen.
     */
    boolean isCancelled;
    /**
     * This activity is passed for both constructor parameters; onDestroy removes its pending
     * what-0 messages.
     */
    final PayResultHandler delayHandler = new PayResultHandler(this, this);

    private String orderId;
    private double cardDeno;
    private boolean isFromOrderPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_meney_recharge);
        // These extras come from YeRechargeListActivity's bundle; a missing gcard_deno reads as 0
        // and a missing flag as false, which later opens the success screen.
        orderId = getIntent().getStringExtra("order_id");
        cardDeno = getIntent().getDoubleExtra("gcard_deno", 0);
        isFromOrderPay = getIntent().getBooleanExtra("is_from_order_pay", false);
        initViews();
        // The first what-0 message arrives a second after creation; onDestroy removes what-0
        // messages so none is handled once the screen is gone.
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.my_recharge);
        titleView.setOnTitleClickListener(new YeRechargeCardFinishListener(this));
        ((TextView) findViewById(R.id.tv_charge_count)).setText(getIntent().getStringExtra("gcard_name"));
        ((TextView) findViewById(R.id.tv_pay_money)).setText("￥" + NavUtils.formatTwoDecimals(
                (float) getIntent().getDoubleExtra("gcard_value", 0)));
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Back from the payment after the time ran out: the server knows whether it was paid.
        if (isPaying && !isCancelled) {
            // Cleared before posting, so a later resume does not queue the refresh a second time.
            isPaying = false;
            delayHandler.post(new RechargeRefreshTask(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the messages are removed, so onResume skips its refresh from here on.
        isCancelled = true;
        delayHandler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            // Both callbacks dismiss this dialog whatever the outcome.
            showLoadingDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("order_id", orderId);
            params.put("third_party", "alipay");
            // Request code 200512 sends the reply to the first case of onSuccess.
            BaseRequest.create(this)
                    .setUrl("https://secure.nailshop.example/api/pay_order")
                    .putParams(params)
                    .setMethod("post")
                    .setRequestCode(200512)
                    .setListener(this).execute();
        }
    }

    /**
     * Request code 200513 sends the reply to the second case of onSuccess, where only content
     * equal to "done" counts as paid.
     */
    final void queryPaymentResult() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        BaseRequest.create(this)
                .setUrl("https://secure.nailshop.example/api/get_payment_result")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(200513)
                .setListener(this).execute();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // The dialog is made cancelable before it is dismissed; the toast says no network when
        // there is no connection, otherwise a general network error.
        loadingDialog.setCancelable(true);
        dismissLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.network_error);
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object extra) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        loadingDialog.setCancelable(true);
        dismissLoadingDialog();
        switch (requestCode) {
        case 200512:
            OrderPayAlipayEntity pay = new OrderPayAlipayEntity(result);
            // The reply is used only when handleErrorCode returns true.
            if (ErrorHandler.handleErrorCode(this, pay.code, pay.message)) {
                // If any of the three parts is empty this ends quietly: the dialog is already gone
                // and no message is shown.
                if (TextUtils.isEmpty(pay.orderInfo) || TextUtils.isEmpty(pay.sign) || TextUtils.isEmpty(pay.signType)) {
                    return;
                }
                // With orderInfo a=1, sign xyz and signType RSA the string is
                // a=1&sign="xyz"&sign_type="RSA", the signature values quoted.
                new PayThread(this, pay.orderInfo + "&sign=\"" + pay.sign + "\"&sign_type=\"" + pay.signType + "\"").start();
            }
            break;
        case 200513:
            BaseEntity entity = new BaseEntity(result);
            if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
                // The constant comes first, so a null jsonContent is just not "done" and shows the
                // unfinished toast.
                if ("done".equals(entity.jsonContent)) {
                    onRechargeDone();
                } else {
                    NavUtils.showToast(this, "支付未完成");
                }
            }
            break;
        }
    }

    private void onRechargeDone() {
        if (!isFromOrderPay) {
            Intent intent = new Intent(this, YeRechargeSuccessActivity.class);
            // The cast drops the fraction: a denomination of 100.9 is shown as 100.
            intent.putExtra("count", (int) cardDeno);
            startActivity(intent);
        }
        // YeRechargeListActivity started this with request code 1 and closes itself on RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getPageName() {
        return YeRechargeCardActivity.class.getName();
    }
}
