/*
 * Lets the user pay for one appointment order with WeChat, Alipay, Baidu web pay or account
 * balance, and reacts to each server reply according to the request code it was sent with.
 * onCreate reads the order or subscribe id from the intent. Prices come either from the intent
 * extras (initPayInfo) or, for H5 callers, from a server fetch (requestSubscribeInfo); both paths
 * then start a pay-time countdown on countdownHandler. Every request reports back to onSuccess or
 * onError, which switch on the request code. Balance payment first checks the balance and the
 * payment-password state, and only then shows the password input. A WeChat client result arrives
 * in invoke and triggers a delayed payment-result query, and every confirmed payment ends in
 * onPaySuccess.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BalanceEntity;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.CheckYEPswStatusEntity;
import com.renretec.manicure.entity.OrderPayAlipayEntity;
import com.renretec.manicure.entity.OrderPayBaiduEntity;
import com.renretec.manicure.entity.OrderPayWeixinEntity;
import com.renretec.manicure.entity.OrderResultEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.ItemView;
import com.renretec.manicure.ui.view.OnKeyInputListener;
import com.renretec.manicure.ui.view.YEPswInputView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.CallbackHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.HubCallback;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付
 */
public class PayStyleSelectActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ResultListener, IntCallback, HubCallback {

    private final static String TAG = PayStyleSelectActivity.class.getSimpleName();

    private View headerLayout;
    private ImageView statusIcon;
    TextView countdownText;
    private TextView statusText;
    private ItemView orderItemView;
    private TextView totalPriceText;
    private TextView payPriceText;
    private Button payButton;

    private CheckBox weixinCheckBox;
    private CheckBox alipayCheckBox;
    private CheckBox baiduCheckBox;
    private CheckBox balanceCheckBox;

    private TextView balanceText;

    /**
     * Stays balance until initPayInfo or the subscribe-info reply switches it to Alipay; the pay
     * button is disabled during that time.
     */
    private int selectedPayType = PayStyleSelectActivity.PAY_TYPE_BALANCE;
    /**
     * Only compared inside this class; selectPayType maps each value to its check box and
     * requestPay maps it to a third_party value and a request code.
     */
    private static final int PAY_TYPE_WEIXIN = 1;
    private static final int PAY_TYPE_ALIPAY = 2;
    private static final int PAY_TYPE_HOME = 3;
    private static final int PAY_TYPE_BAIDUWEB = 4;
    private static final int PAY_TYPE_BALANCE = 5;

    private YEPswInputView yePswInputView;
    private TextView payAmountText;
    /**
     * Mirrors the password view's visibility, so that the back key and closePage hide the view
     * first instead of leaving the page.
     */
    private boolean yePswInputShown;
    /**
     * Balance passed by the caller, used only for the first balance label; later figures come from
     * the balance reply, which is in cents.
     */
    private float myBalance;
    /**
     * Set after a successful return from request 800 so the next balance reply only refreshes the
     * label; the reply or an error for request 200502 clears it.
     */
    private boolean balanceRefreshPending;
    private LocationPrefs cityManager;

    /**
     * Sent as user_pwd only for a balance payment with a non-zero price; nothing in this class
     * assigns it, so it has to be set before requestPay(PAY_TYPE_BALANCE) runs.
     */
    String payPassword;
    private double totalPrice;
    /**
     * Total minus discount; a zero value makes requestPay send third_party "free", and a
     * successful reply then counts as paid without opening any payment client.
     */
    private double payPrice;
    private String orderId;
    private String subscribeId;

    /**
     * Chooses both where prices come from (server instead of intent) and how success is reported
     * (a result intent instead of the result page).
     */
    private boolean fromH5 = false;

    /**
     * These replies are kept in fields because startAlipayPay, startWeixinPay and openBaiduPayWeb
     * read them after onSuccess has stored them.
     */
    private OrderPayAlipayEntity alipayPayEntity;
    private OrderPayWeixinEntity weixinPayEntity;
    private OrderPayBaiduEntity baiduPayEntity;

    /**
     * Kept by onPause and onResume so showRetryOrderDialog shows no dialog while the page is not
     * in the foreground.
     */
    boolean resumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_style_select);
        // Extras carry order_id or subscribe_id; is_pay_for_addorder picks the add-order result
        // page, a fixed 300-second countdown and a hidden header.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("order_id");
            subscribeId = bundle.getString("subscribe_id");
            fromH5 = bundle.getBoolean("is_FromH5");
            addOrderMode = bundle.getBoolean("is_pay_for_addorder");
            myBalance = bundle.getFloat("my_ye");
        }
        cityManager = LocationPrefs.getInstance(this);
        // With neither id there is nothing to pay, so the page closes before views are bound or
        // listeners registered.
        if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(subscribeId)) {
            finish();
            return;
        }
        initViews();
        // H5 callers pass no prices, so they are fetched as request 170021; the pay button stays
        // disabled from initViews until that reply arrives.
        if (fromH5) {
            requestSubscribeInfo();
        } else {
            initPayInfo();
        }
        // Both registrations are undone in onDestroy, so the two calls must stay paired.
        ListenerRegistry.getInstance().addListener(this);
        CallbackHub.getInstance().setCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(this);
        CallbackHub.getInstance().setCallback(null);
    }

    /**
     * Starts the result page with request code 402 so that onActivityResult can also close this
     * page when that page returns RESULT_OK. With type 0, the value its only caller passes, this
     * page also sets RESULT_OK and finishes at once.
     */
    private void openResultPage(int type, boolean isFinish) {
        Intent intent = new Intent(this,
                addOrderMode ? AddOrderAppointmentResultActivity.class : AppointmentResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 402);
        if (type == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Set in onCreate before initViews and initPayInfo read it.
     */
    private boolean addOrderMode;
    /**
     * Gets the countdown tick messages, is handed to AlipayThread, and runs the delayed
     * payment-result query posted in invoke.
     */
    PayStyleHandler countdownHandler = new PayStyleHandler(this, this);

    /**
     * Only reached when onCreate found extras, so the bundle is not null here. total_price is a
     * string parsed with Double.valueOf, so a missing or non-numeric value throws. save_pay
     * defaults to 0; for example, "128.00" with save_pay 20.5 gives payPrice 107.5.
     */
    private void initPayInfo() {
        Bundle bundle = getIntent().getExtras();
        totalPrice = Double.valueOf(bundle.getString("total_price"));
        payPrice = totalPrice - bundle.getDouble("save_pay");
        String orderItemName = bundle.getString("bundle_order_name");
        orderItemView.setContent(orderItemName);
        totalPriceText.setText("￥ " + NavUtils.formatTwoDecimals((float) totalPrice));
        payPriceText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
        payAmountText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));


        // Add-order payments always get 300 seconds; otherwise bundle_pay_time is used, and when
        // it is absent it reads 0 and startCountdown does nothing.
        if (addOrderMode) {
            countdownSeconds = 300;

        } else {
            countdownSeconds = bundle.getInt("bundle_pay_time");
        }
        payButton.setEnabled(true);
        selectPayType(PAY_TYPE_ALIPAY);

        startCountdown();
    }

    /**
     * Seconds left to pay; 0 means no countdown runs.
     */
    int countdownSeconds = 0;

    /**
     * Shows the starting time and queues message 0 on countdownHandler one second later; any later
     * ticks are up to that handler.
     */
    private void startCountdown() {
        if (countdownText == null) {
            return;
        }
        if (countdownSeconds == 0) {
            return;
        }
        countdownText.setText(AppUtils.formatMinutesSeconds(countdownSeconds));
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.pay_order);
        headerLayout = findViewById(R.id.layout_header);
        statusIcon = (ImageView) findViewById(R.id.pay_status_icon);
        countdownText = (TextView) findViewById(R.id.tv_last_time);
        statusText = (TextView) findViewById(R.id.pay_status_text);
        orderItemView = (ItemView) findViewById(R.id.appointment_order);
        payButton = (Button) findViewById(R.id.btn_pay);
        totalPriceText = (TextView) findViewById(R.id.tv_price_total);
        payPriceText = (TextView) findViewById(R.id.tv_price_pay);
        balanceText = (TextView) findViewById(R.id.pay_balance);

        View weixinPaItem = findViewById(R.id.item_weixin_pay);
        View alipayItem = findViewById(R.id.item_alipay);
        View baiduPayItem = findViewById(R.id.item_baidu_pay);
        View balanceItem = findViewById(R.id.item_balance_pay);

        weixinPaItem.setOnClickListener(this);
        alipayItem.setOnClickListener(this);
        baiduPayItem.setOnClickListener(this);
        balanceItem.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // Disabled until prices are known; initPayInfo or the 170021 reply enables it.
        payButton.setEnabled(false);

        weixinCheckBox = (CheckBox) findViewById(R.id.cb_weixin);
        alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
        baiduCheckBox = (CheckBox) findViewById(R.id.cb_baidupay);
        balanceCheckBox = (CheckBox) findViewById(R.id.cb_balance);

        weixinCheckBox.setOnCheckedChangeListener(this);
        alipayCheckBox.setOnCheckedChangeListener(this);
        baiduCheckBox.setOnCheckedChangeListener(this);
        balanceCheckBox.setOnCheckedChangeListener(this);

        yePswInputView = (YEPswInputView) findViewById(R.id.ye_psw_input_view);
        yePswInputView.setOnCancelPayListener(cancelPayListener);
        yePswInputView.setOnInputCompleteListener(inputCompleteListener);
        // Kept INVISIBLE until the balance and password checks pass; hideYePswInput restores this
        // state.
        yePswInputView.setVisibility(View.INVISIBLE);

        // All boxes start unchecked; selectPayType checks one once prices are known.
        weixinCheckBox.setChecked(false);
        baiduCheckBox.setChecked(false);
        alipayCheckBox.setChecked(false);
        balanceCheckBox.setChecked(false);

        payAmountText = (TextView) findViewById(R.id.pay_amount);
        balanceText.setText("（￥" + NavUtils.formatTwoDecimals(myBalance) + "）");

        // Add-order mode hides the header that holds the countdown and status text.
        if (addOrderMode) {
            headerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The check boxes are independent views, so only one stays checked by setting all four here.
     * The field is assigned last on purpose: the setChecked calls fire onCheckedChanged, which
     * would otherwise leave a stale value for balance, since balance has no case there.
     */
    private void selectPayType(int type) {

        weixinCheckBox.setChecked(type == PAY_TYPE_WEIXIN);
        alipayCheckBox.setChecked(type == PAY_TYPE_ALIPAY);
        baiduCheckBox.setChecked(type == PAY_TYPE_BAIDUWEB);
        balanceCheckBox.setChecked(type == PAY_TYPE_BALANCE);
        selectedPayType = type;
    }

    /**
     * Row taps go through selectPayType; tapping a check box itself only reaches onCheckedChanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_weixin_pay:
                selectPayType(PAY_TYPE_WEIXIN);
                break;
            case R.id.item_alipay:
                selectPayType(PAY_TYPE_ALIPAY);
                break;
            case R.id.item_baidu_pay:
                selectPayType(PAY_TYPE_BAIDUWEB);
                break;
            case R.id.item_balance_pay:
                selectPayType(PAY_TYPE_BALANCE);
                break;
            case R.id.btn_pay:
                onPayClick();
                break;
            default:
                break;
        }
    }

    /**
     * With a non-zero price, WeChat only starts if Weixin.isWeixinReady passes, but the event is
     * recorded either way. A free order skips that check because no client is opened. Balance with
     * a price first asks for the balance (200502), and the flow continues in
     * handleBalanceResponse.
     */
    private void onPayClick() {
        switch (selectedPayType) {
            case PAY_TYPE_WEIXIN:
                if (payPrice == 0) {
                    requestPay(PAY_TYPE_WEIXIN);

                } else {
                    if (Weixin.isWeixinReady(this))
                        requestPay(PAY_TYPE_WEIXIN);
                }
                EventStats.recordEvent(this, "add_querenzhifu");
                break;
            case PAY_TYPE_ALIPAY:
                requestPay(PAY_TYPE_ALIPAY);
                EventStats.recordEvent(this, "add_querenzhifu");
                break;
            case PAY_TYPE_HOME:
                requestPay(PAY_TYPE_HOME);
                EventStats.recordEvent(this, "add_querenzhifu");
                break;
            case PAY_TYPE_BAIDUWEB:
                requestPay(PAY_TYPE_BAIDUWEB);
                EventStats.recordEvent(this, "add_querenzhifu");
                break;
            case PAY_TYPE_BALANCE:
                if (payPrice == 0) {
                    requestPay(PAY_TYPE_BALANCE);
                } else {
                    requestBalance();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Each type gets its own third_party value and request code. Only the third-party types name a
     * response class, so the balance reply is parsed from the raw string in onSuccess. Any other
     * type, PAY_TYPE_HOME included, returns without sending.
     */
    final void requestPay(int type) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        int reqType = 0;
        Class resultClz = null;

        if (type == PAY_TYPE_WEIXIN) {
            params.put("third_party", "weixin");
            resultClz = OrderPayWeixinEntity.class;
            reqType = 170009;
        } else if (type == PAY_TYPE_ALIPAY) {
            params.put("third_party", "alipay");
            resultClz = OrderPayAlipayEntity.class;
            reqType = 170010;
        } else if (type == PAY_TYPE_BAIDUWEB) {
            params.put("third_party", "baiduweb");
            resultClz = OrderPayBaiduEntity.class;
            reqType = 170022;
        } else if (type == PAY_TYPE_BALANCE) {
            params.put("third_party", "balance");
            reqType = 170025;
            // The password and finance type are sent only when money is actually taken from the
            // balance.
            if (payPrice != 0) {
                params.put("user_pwd", payPassword);
                params.put("finance_type", "user");
            }

        } else
            return;
        // Applied after the type branch, so a free order keeps the chosen type's request code
        // while third_party is replaced; onSuccess then routes by that code and treats the reply
        // as paid.
        if (payPrice == 0) {
            params.put("third_party", "free");
        }
        params.put("order_id", orderId);
        // 日志中不输出支付密码
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("user_pwd");
        Logger.logMap(logParams);

        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("https://secure.nailshop.example/api/pay_order")
                .putParams(params)
                .setRequestCode(reqType)
                .setResponseClass(resultClz)
                .setListener(this)
                .execute();
    }

    /**
     * Every branch continues only when ErrorHandler.handleErrorCode returns true. The Alipay,
     * Baidu and balance replies are parsed from the raw string, while the WeChat and
     * subscribe-info replies use the entity already built from their response class.
     */
    @Override
    public void onSuccess(int status, int reqType, String result, String url, Object entity) {
        Logger.log(reqType + ":   " + result);
        switch (reqType) {

            case 170010:
                dismissLoadingDialog();
                alipayPayEntity = new OrderPayAlipayEntity(result);
                if (ErrorHandler.handleErrorCode(this, alipayPayEntity.code, alipayPayEntity.message)) {
                    if (payPrice == 0) {
                        onPaySuccess();
                    } else {
                        startAlipayPay();
                    }
                }
                break;
            case 170022:
                dismissLoadingDialog();
                baiduPayEntity = new OrderPayBaiduEntity(result);
                if (ErrorHandler.handleErrorCode(this, baiduPayEntity.code, baiduPayEntity.message)) {
                    if (payPrice == 0) {
                        onPaySuccess();
                    } else {
                        openBaiduPayWeb();
                    }
                }
                break;
            case 170009:
                dismissLoadingDialog();
                weixinPayEntity = (OrderPayWeixinEntity) entity;
                if (ErrorHandler.handleErrorCode(this, weixinPayEntity.code, weixinPayEntity.message)) {
                    if (payPrice == 0) {
                        onPaySuccess();
                    } else {
                        startWeixinPay();
                    }
                }
                break;

            // Payment-result query after the WeChat client returned. invoke made the loading
            // dialog non-cancelable, so that is undone here. Only code 1 with content "done"
            // counts as paid; anything else closes the page through finishWithResult.
            case 170017:
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                BaseEntity ent = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(this, ent.code, ent.message)) {
                    if (ent.code == 1 && "done".equals(ent.jsonContent)) {
                        Logger.log("isFromH5:  "+fromH5);
                        onPaySuccess();
                    } else {
                        finishWithResult();
                    }
                }

                break;

            // With a non-zero price, codes 91000 and 91009 show the server message and clear the
            // entered password so the user can type it again; any other code that passed
            // handleErrorCode counts as paid.
            case 170025:
                dismissLoadingDialog();
                BaseEntity baseEntity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {
                    if (payPrice == 0) {
                        onPaySuccess();
                    } else {
                        switch (baseEntity.code) {

                            case 91000:
                                NavUtils.showToast(this, baseEntity.message);
                                yePswInputView.clearPsw();
                                break;
                            case 91009:
                                NavUtils.showToast(this, baseEntity.message);
                                yePswInputView.clearPsw();
                                break;

                            default:
                                onPaySuccess();
                                break;
                        }
                    }
                }
                break;

            case 200502:
                dismissLoadingDialog();
                handleBalanceResponse(result);
                break;
            // A true status shows the password input; otherwise the set-password page opens with
            // request code 801.
            case 170024:
                dismissLoadingDialog();
                CheckYEPswStatusEntity pswStatusEntity = new CheckYEPswStatusEntity(result);
                if (ErrorHandler.handleErrorCode(this, pswStatusEntity.code, pswStatusEntity.message)) {
                    if (pswStatusEntity.status) {
                        yePswInputView.setVisibility(View.VISIBLE);
                        yePswInputShown = true;
                    } else {
                        NavUtils.startActivityForResultGuarded(this, YeSetPayPassActivity.class, 801);
                    }
                }
                break;
            // Replaces the order id and prices with the server's, using the same
            // total-minus-discount rule as initPayInfo. lastPayTime "90" gives a 90-second
            // countdown. A null or non-numeric value throws, which is treated as expired: the
            // countdown is zeroed and the retry dialog is shown.
            case 170021:
                dismissLoadingDialog();
                OrderResultEntity resultEntity = (OrderResultEntity) entity;
                if (ErrorHandler.handleErrorCode(this, resultEntity.code, resultEntity.message)) {
                    orderId = resultEntity.orderId;
                    totalPrice = resultEntity.goodsPrice;
                    payPrice = totalPrice - resultEntity.savePay;
                    totalPriceText.setText("￥ " + NavUtils.formatTwoDecimals((float) totalPrice));
                    payPriceText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                    payAmountText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                    orderItemView.setContent(resultEntity.goodsTitle);
                    selectPayType(PAY_TYPE_ALIPAY);
                    payButton.setEnabled(true);
                    try {
                        countdownSeconds = Integer.valueOf(resultEntity.lastPayTime);
                        startCountdown();
                    } catch (Exception e) {
                        countdownSeconds = 0;
                        showRetryOrderDialog();
                    }
                }
                break;
        }
    }

    /**
     * Turns the header into the cancelled look, hides the countdown and disables paying; the order
     * cannot be paid after this.
     */
    final void showOrderTimeout() {
        statusText.setText("订单支付超时");
        countdownText.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.icon_order_cancel);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.order_status_cancel));
        statusText.setTextColor(getResources().getColor(R.color.order_label_cancel));
        payButton.setEnabled(false);

    }

    private void handleBalanceResponse(String result) {
        BalanceEntity entity = new BalanceEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            if (entity.code == 1) {
                // The balance arrives in cents: 12345 becomes 123.45.
                float balance = ((float) entity.balance) * 0.01f;
                // 刷新余额时仅更新余额文字
                if (balanceRefreshPending) {
                    balanceText.setText("（￥" + NavUtils.formatTwoDecimals(balance) + "）");
                    balanceRefreshPending = false;
                    return;
                }
                // 如果余额不足
                if (balance < NavUtils.roundToTwoDecimals(payPrice)) {
                    showRechargeDialog(balance);
                } else {
                    // 余额足够
                    yePswInputView.setYeText("￥" + NavUtils.formatTwoDecimals(balance));
                    yePswInputView.setmPayMoneyText("￥" + NavUtils.formatTwoDecimals((float) payPrice));
                    //获取支付密码的状态
                    if (AccountManager.getInstance(this).isSetPayPassword()) {
                        yePswInputView.setVisibility(View.VISIBLE);
                        yePswInputShown = true;
                    } else {
                        requestPayPasswordStatus();
                    }
                }
            }
        }
    }

    /**
     * Sends whichever of the two ids is non-empty; an error reply for 170021 closes the page
     * because there is nothing to pay.
     */
    private void requestSubscribeInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(orderId))
            params.put("order_id", orderId);
        if (!TextUtils.isEmpty(subscribeId))
            params.put("subscribe_id", subscribeId);
        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("https://mapp.nailshop.example/mapi/get_subscribe_info")
                .putParams(params)
                .setRequestCode(170021)
                .setResponseClass(OrderResultEntity.class)
                .setListener(this)
                .execute();
    }


    /**
     * Only a box turning checked has an effect, and only the three third-party boxes map to a
     * type; balance is chosen through its row and selectPayType.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_weixin:
                    selectedPayType = PAY_TYPE_WEIXIN;
                    break;
                case R.id.cb_alipay:
                    selectedPayType = PAY_TYPE_ALIPAY;
                    break;
                case R.id.cb_baidupay:
                    selectedPayType = PAY_TYPE_BAIDUWEB;
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Every failure dismisses the loading dialog and shows a network or server toast; the switch
     * then undoes what each request had started. A failed payment-result query closes the page as
     * unpaid, and a failed subscribe-info fetch closes it because no prices are known.
     */
    @Override
    public void onError(int status, int reqType, String message) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + reqType + ", result:" + message);
        dismissLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(this))
            NavUtils.showResourceToast(this, R.string.error_network);
        else
            NavUtils.showResourceToast(this, R.string.error_server);
        switch (reqType) {
            case 200502:
                balanceRefreshPending = false;
                Logger.log("获取余额失败");
                break;
            case 170017:
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                finishWithResult();
                break;
            case 170024:
                Logger.log("检查支付密码状态失败");
                break;
            case 170021:
                finish();
                break;

        }
    }

    /**
     * Shows no loading dialog of its own, because invoke has already shown a non-cancelable one
     * that the 170017 handlers dismiss.
     */
    final void queryPaymentResult() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("https://secure.nailshop.example/api/get_payment_result")
                .putParams(params)
                .setRequestCode(170017)
                .setResponseClass(BaseEntity.class)
                .setListener(this)
                .execute();
    }

    /**
     * The title-bar close acts like the back key: an open password input is hidden first.
     */
    @Override
    protected void closePage() {
        if (yePswInputShown) {
            hideYePswInput();
        } else {
            setResult(RESULT_OK);
            super.closePage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Records the payment event with the selected city. H5 callers get RESULT_OK with
     * bundle_pay_result true and the order id; everyone else gets the result page, and this page
     * then finishes.
     */
    private void onPaySuccess() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("city", cityManager.getSelectCity());
        EventStats.recordEventWithParams(this, "yuyue_pay_success", paramsMap);
        if (fromH5) {
            Bundle r = new Bundle();
            r.putBoolean("bundle_pay_result", true);
            r.putString("order_id", orderId);
            Intent intent = new Intent();
            intent.putExtras(r);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            openResultPage(0, true);
        }
    }

    /**
     * Used when payment is unconfirmed: H5 callers get RESULT_CANCELED, other callers get
     * RESULT_OK without data.
     */
    private void finishWithResult() {
        if (fromH5) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * With an empty pay URL nothing opens and the page stays as it is.
     */
    private void openBaiduPayWeb() {
        if (!TextUtils.isEmpty(baiduPayEntity.payUrl)) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type_key", 1);
            bundle.putString("bundle_url_key", baiduPayEntity.payUrl);
            NavUtils.startActivityWithBundle(this, WebViewActivty.class, bundle);
        }
    }

    /**
     * Does nothing once finished is set or when any signing field is empty. With orderInfo "a=1",
     * sign "S" and signType "RSA", the string becomes a=1&sign="S"&sign_type="RSA", which runs on
     * AlipayThread.
     */
    private void startAlipayPay() {

        if (finished)
            return;

        if (TextUtils.isEmpty(alipayPayEntity.signType) ||
                TextUtils.isEmpty(alipayPayEntity.sign) ||
                TextUtils.isEmpty(alipayPayEntity.orderInfo))
            return;

        final String orderInfo = alipayPayEntity.orderInfo + "&sign=\"" + alipayPayEntity.sign + "\"" +
                "&sign_type=\"" + alipayPayEntity.signType + "\"";

        AlipayThread t = new AlipayThread(this, countdownHandler, orderInfo);
        t.start();
    }

    /**
     * Builds the client request from the pay reply's prepay id, nonce and sign; invoke handles the
     * PayResp that comes back.
     */
    private void startWeixinPay() {
        if (finished)
            return;

        PayReq req = new PayReq();
        req.appId = "YOUR_WEIXIN_APP_ID";
        req.partnerId = "YOUR_WEIXIN_PARTNER_ID";
        req.prepayId = weixinPayEntity.prepayId;
        req.nonceStr = weixinPayEntity.nonceStr;
        req.timeStamp = weixinPayEntity.nonceStr;
        req.packageValue = "Sign=WXPay";
        req.sign = weixinPayEntity.sign;
        Weixin.sendRequest(req);
    }


    ConfirmDialog cancelDialog;
    ConfirmDialog rechargeDialog;

    boolean retryOrderFlag = false;
    boolean dialogShown = false;

    /**
     * Always shows the timed-out header; the dialog is built only while resumed and is not
     * cancelable, so its listeners decide what happens next. The texts are set after show().
     */
    public void showRetryOrderDialog() {
        showOrderTimeout();
        if(resumed) {
            cancelDialog = new ConfirmDialog(this);
            cancelDialog.setCancelable(false);
            cancelDialog.setOnDismissListener(new PayStyleDismissListener(this));
            cancelDialog.setListener(new PayStyleDialogListener(this));
            retryOrderFlag = true;
            cancelDialog.show();
            cancelDialog.forceConfirmText("重新下单");
            cancelDialog.setTitle(getString(R.string.order_pay_outtime));
            cancelDialog.setContent(getString(R.string.order_pay_outtime_info));
        }

    }

    /**
     * Cancelable, so the user can dismiss it and pick another method. The balance float is
     * concatenated as is, so 12.3 shows as "￥12.3".
     */
    public void showRechargeDialog(float balance) {
        rechargeDialog = new ConfirmDialog(this);
        rechargeDialog.setCancelable(true);
        rechargeDialog.setOnDismissListener(new PayStyleEmptyDismissListener(this));
        rechargeDialog.setListener(new PayStyleRechargeListener(this));

        rechargeDialog.show();
        rechargeDialog.centerContent();
        rechargeDialog.forceConfirmText("我要充值");
        rechargeDialog.setCancelText("其他支付");
        rechargeDialog.setTitle("啊哦，余额不足啦！");

        rechargeDialog.setContent("我的余额： ￥" + balance);
    }

    /**
     * Index 1 closes the page; other indexes are ignored.
     */
    @Override
    public void onIndexChosen(int index) {
        if (index ==1) {
            finish();
        }
    }


    /**
     * Listeners for the password view's cancel and input-complete events, both built with this
     * activity.
     */
    private View.OnClickListener cancelPayListener = new PayStyleClickListener(this);
    private OnKeyInputListener inputCompleteListener = new PayStyleInputCallback(this);

    /**
     * Sends no parameters and names no response class, so handleBalanceResponse parses the raw
     * reply.
     */
    private void requestBalance() {
        HashMap<String, String> paramMap = new HashMap<String, String>();

        BaseRequest.create(this)
                .setUrl("https://mapp.nailshop.example/api/finance/user/balance")
                .putParams(paramMap)
                .setMethod("post")
                .setRequestCode(200502)
                .setListener(this)
                .execute();
    }

    final void hideYePswInput() {
        yePswInputView.setVisibility(View.INVISIBLE);
        yePswInputShown = false;
    }

    /**
     * Back is always consumed: it first hides the password input, and otherwise leaves with
     * RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (yePswInputShown) {
                hideYePswInput();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * RESULT_OK for request 800 refreshes only the balance label; for request 402, from the result
     * page, this page closes with RESULT_OK as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 800:
                if (resultCode == RESULT_OK) {
                    balanceRefreshPending = true;
                    showLoadingDialog();
                    requestBalance();
                }
                break;
            case 402:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    public void requestPayPasswordStatus() {
        showLoadingDialog();
        BaseRequest.create(this)
                .setUrl("https://mapp.nailshop.example/api/finance/password/status")
                .setMethod("post")
                .setRequestCode(170024)
                .setListener(this)
                .execute();
    }

    @Override
    public String getPageName() {
        return PayStyleSelectActivity.class.getSimpleName();
    }

    /**
     * Expects a PayResp as the first argument and ignores anything else. errCode 0 shows a
     * non-cancelable loading dialog and asks for the payment result after 4000 ms; other codes
     * only show a failure toast.
     */
    @Override
    public void invoke(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof PayResp) {
                PayResp resp = (PayResp) objects[0];
                if (resp.errCode == 0) {
                    loadingDialog.setCancelable(false);
                    showLoadingDialog();
                    countdownHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPaymentResult();
                        }
                    }, 4000);
                } else {
                    String msg = getResources().getString(R.string.text_pay_failed);
                    NavUtils.showToast(PayStyleSelectActivity.this, msg);
                }
            }
        }
    }
}
