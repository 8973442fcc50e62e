/*
 * Takes payment for an order that was already placed, or for an existing coupon order, through one
 * of four channels: WeChat, Alipay, Baidu or account balance. An optional red packet discount can
 * be applied before paying. Each server call is sent through BaseRequest with a numeric request
 * code, and onSuccess and onError branch on that code, so the code is what links a request to the
 * handler for its reply. A pay_order reply hands off to the WeChat SDK, to an Alipay thread, to a
 * web page for Baidu, or to the balance password panel. A WeChat result comes back through invoke,
 * which waits four seconds and then asks the server for the payment result. State shared across
 * these steps: the four use* flags, of which onClick keeps at most one true. Also couponOrderId,
 * which takes precedence over orderPlace.orderId, and redId, redIds and redPrice, which the red
 * packet picker sets.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BalanceEntity;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.CheckYEPswStatusEntity;
import com.renretec.manicure.entity.OrderPayAlipayEntity;
import com.renretec.manicure.entity.OrderPayBaiduEntity;
import com.renretec.manicure.entity.OrderPayWeixinEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.ShopCouponEntity.ShopCoupon;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.OnInputCompleteListener;
import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.ui.view.YEPswInputView;
import com.renretec.manicure.util.CallbackHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.HubCallback;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.TextHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener, ResultListener, IntCallback, HubCallback {

    private static final String TAG = OrderPayActivity.class.getSimpleName();

    private DefaultTitleView titleView;

    private Button payButton;
    private RelativeLayout redEnvelopeLayout;

    /**
     * Parsed from a 170001 reply. Its orderId is used only when couponOrderId is empty.
     */
    private OrderPlaceEntity orderPlace;
    /**
     * Each entity below holds a parsed pay_order reply, which the matching start*Pay method reads
     * afterwards.
     */
    private OrderPayWeixinEntity weixinEntity;
    private OrderPayAlipayEntity alipayEntity;
    private OrderPayBaiduEntity baiduEntity;

    /**
     * Required: onCreate closes the screen when this extra is missing. Its couponsType decides the
     * store_id sent to the red packet picker.
     */
    private ShopCoupon shopCoupon;

    private int number;// 商品数量
    private String telNumber;// 手机号
    private String couponOrderId;// 优惠券订单ID
    /**
     * -1 means no red packet. red_list is sent only when this is positive and redIds is non-empty.
     */
    private int redId = -1; // 红包id
    /**
     * Subtracted from totalPrice, with the result floored at 0, to get the amount due for display
     * and for the balance check.
     */
    private double redPrice; // 优惠的金额
    private String createTime; // 订单创建时间

    private TextView balanceText;// 余额
    private TextView numberText;
    private TextView totalPriceText;
    private TextView payAmountText;
    private EditText passwordEdit;
    private TextView redPriceText; // 优惠金额
    /**
     * A value of exactly 0 switches pay_order to the "free" channel. It also makes each channel's
     * reply open the success page directly.
     */
    private double totalPrice; // 总金额
    private ImageView weixinCheck;
    private ImageView baiduCheck;
    private ImageView alipayCheck;
    private ImageView balanceCheck;

    private boolean useWeixin;
    private boolean useBaidu;
    private boolean useAlipay;
    private boolean useBalance;
    /**
     * Filled from the intent, then replaced by the store list in a successful 170001 reply. Used
     * to build the multi-store store_id for the red packet picker.
     */
    private ArrayList<String> storeIds = new ArrayList<String>();

    private View weixinOption;
    private View balanceOption;
    private View alipayOption;
    private View pointsOption;
    private View couponOption;
    private View baiduOption;

    private YEPswInputView passwordInput;
    /**
     * True while the balance password panel is visible. While it is true, the back key and the
     * title's stop action hide the panel instead of leaving the screen.
     */
    private boolean passwordShown;

    /**
     * invoke posts the delayed payment-result query on this handler.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new AlipayResultHandler(this);

    /**
     * Asks get_payment_result about the coupon order id when one was passed in, and otherwise
     * about the placed order's id. The reply is handled under 170017.
     */
    final void queryPaymentResult() {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(couponOrderId)) {
            params.put("order_id", orderPlace.orderId);
        } else {
            params.put("order_id", couponOrderId);
        }
        BaseRequest.create(this).setMethod("post").setUrl("https://secure.payshop.example/api/get_payment_result")
                .putParams(params).setRequestCode(170017).setListener(this).execute();
    }

    /**
     * Binds every payment row and radio icon to onClick and fills the quantity, discount and price
     * labels. It also registers this activity with CallbackHub so that WeChat results reach
     * invoke. It must run after onCreate has read the extras these labels use.
     */
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_order_pay);
        payButton = (Button) findViewById(R.id.button_pay);
        redEnvelopeLayout = (RelativeLayout) findViewById(R.id.rl_uer_redEnvelope);
        redEnvelopeLayout.setOnClickListener(this);
        numberText = (TextView) findViewById(R.id.quantity);
        totalPriceText = (TextView) findViewById(R.id.totalPrice);
        payAmountText = (TextView) findViewById(R.id.payAmount);
        passwordEdit = (EditText) findViewById(R.id.input_edit);
        redPriceText = (TextView) findViewById(R.id.tv_modify_cash);

        weixinCheck = (ImageView) findViewById(R.id.check_weixin);
        baiduCheck = (ImageView) findViewById(R.id.check_baidu);
        alipayCheck = (ImageView) findViewById(R.id.check_alipay);
        balanceCheck = (ImageView) findViewById(R.id.check_balance);
        weixinCheck.setOnClickListener(this);
        baiduCheck.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        balanceCheck.setOnClickListener(this);

        weixinOption = findViewById(R.id.option_weixin);
        weixinOption.setOnClickListener(this);

        baiduOption = findViewById(R.id.option_baidu);
        baiduOption.setOnClickListener(this);

        balanceOption = findViewById(R.id.option_balance);
        balanceOption.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.tv_user_balance);

        alipayOption = findViewById(R.id.option_alipay);
        alipayOption.setOnClickListener(this);

        pointsOption = findViewById(R.id.option_points);

        couponOption = findViewById(R.id.option_coupon);

        numberText.setText(String.valueOf(number));
        // A zero discount leaves the label blank rather than showing "-￥0.0".
        redPriceText.setText(redPrice > 0 ? "-￥" + redPrice : "");

        titleView.setTitle(R.string.title_view_item_pay);
        titleView.setOnTitleClickListener(new PayCancelListener(this));
        // Both labels start at the full total. Picking a red packet later changes only the amount
        // to pay.
        totalPriceText.setText(TextHelper.roundToFloat(totalPrice) + "");
        payAmountText.setText(TextHelper.roundToFloat(totalPrice) + "");

        payButton.setOnClickListener(this);
        // Stays locked until an order id is known: either a coupon order id from the intent or a
        // successful 170001 reply.
        payButton.setClickable(false);

        // Cleared again in onDestroy, so a finished screen no longer receives payment results.
        CallbackHub.getInstance().setCallback(this);

        if (!TextUtils.isEmpty(couponOrderId)) {
            payButton.setClickable(true);
        }

        passwordInput = (YEPswInputView) findViewById(R.id.yeswip_password);
        passwordInput.setOnCancelPayListener(cancelPayListener);
        passwordInput.setOnInputCompleteListener(inputCompleteListener);
        // INVISIBLE rather than GONE keeps the panel's space reserved in the layout.
        passwordInput.setVisibility(View.INVISIBLE);

        // 默认选中支付宝
        useAlipay = true;
        alipayCheck.setImageResource(R.drawable.icon_radio_checked);
    }

    /**
     * Request 200502 goes to onBalanceLoaded, which chooses between the recharge dialog and the
     * password panel. It differs from refreshBalanceLabel's 200503, which only updates the label.
     */
    private void loadBalance() {
        HashMap<String, String> params = new HashMap<String, String>();


        BaseRequest.create(this)
                .setUrl("https://mapp.payshop.example/api/finance/user/balance")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(200502)
                .setListener(this)
                .execute();
    }

    /**
     * Runs only when the error handler accepts the reply and code is exactly 1. The balance is
     * compared with the amount due, max(0, totalPrice - redPrice), rounded to two decimals.
     */
    private void onBalanceLoaded(String data) {

        BalanceEntity res = new BalanceEntity(data);

        if (ErrorHandler.handleErrorCode(this, res.code, res.message) && res.code == 1) {

            // The raw balance is scaled by 0.01, so 1234 becomes 12.34.
            float balance = (float) res.balance * 0.01f;

            // Example: total 20 with a 5 red packet gives 15.00 due. A balance of 12.34 then opens
            // the recharge dialog, while a balance of 15.00 or more continues to the password
            // step.
            if (balance < NavUtils.roundToTwoDecimals(Math.max(0, totalPrice - redPrice))) {

                showRechargeDialog(balance);
            } else {

                passwordInput.setYeText("￥" + NavUtils.formatTwoDecimals(balance));
                passwordInput.setmPayMoneyText("￥" + NavUtils.formatTwoDecimals((float) Math.max(0, totalPrice - redPrice)));
                // When the account flag says a pay password exists, the panel opens at once.
                // Otherwise the server is asked through 170024, and that reply either opens the
                // panel or starts password setup.
                if (AccountManager.getInstance(this).isSetPayPassword()) {
                    passwordInput.setVisibility(View.VISIBLE);
                    passwordShown = true;
                } else {
                    checkPayPasswordStatus();
                }
            }
        }
    }

    /**
     * Request 200503 only rewrites the balance text. It is called from onCreate, after request 800
     * returns RESULT_OK, and from the inner recharge listener.
     */
    private void refreshBalanceLabel() {
        HashMap<String, String> params = new HashMap<String, String>();


        BaseRequest.create(this)
                .setUrl("https://mapp.payshop.example/api/finance/user/balance")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(200503)
                .setListener(this)
                .execute();
    }

    /**
     * Set by the password panel just before submitOrderPayment(4). It is sent only when totalPrice
     * is nonzero.
     */
    String payPassword;

    /**
     * Maps type to a channel and request code: 1 to weixin/170009, 2 to alipay/170010, 3 to
     * baiduweb/170022 and 4 to balance/170025. Any other type returns without a request. The
     * request code alone decides which onSuccess branch handles the reply.
     */
    final void submitOrderPayment(int type) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        int requestCode = 0;
        if (type == 1) {
            params.put("third_party", "weixin");
            requestCode = 170009;
        } else if (type == 2) {
            params.put("third_party", "alipay");
            requestCode = 170010;
        } else if (type == 3) {
            params.put("third_party", "baiduweb");
            requestCode = 170022;
        } else if (type == 4) { // 余额支付
            params.put("third_party", "balance");
            requestCode = 170025;

            // A free balance order needs neither the password nor the finance type.
            if (totalPrice != 0) {
                params.put("user_pwd", payPassword);
                params.put("finance_type", "user");
            }

        } else {
            return;
        }

        // For a zero total this overrides whichever channel was chosen. The request code is
        // unchanged, so the reply is still routed by the chosen channel, whose branch then opens
        // the success page.
        if (totalPrice == 0) {
            params.put("third_party", "free");
        }

        // A coupon order id passed in through the intent takes precedence over the placed order.
        if (TextUtils.isEmpty(couponOrderId)) {
            params.put("order_id", orderPlace.orderId);
        } else {
            params.put("order_id", couponOrderId);
        }

        // The value has the form code_id. For example, red_code "abc" with id 7 gives "abc_7".
        // Nothing is sent unless both parts are present.
        String redIdStoreId = "";
        if (!TextUtils.isEmpty(redIds) && redId > 0) {
            redIdStoreId = redIds + "_" + redId;
        }
        if (!TextUtils.isEmpty(redIdStoreId)) {
            params.put("red_list", redIdStoreId);
        }

        BaseRequest.create(this).setMethod("post").setUrl("https://secure.payshop.example/api/pay_order").putParams(params)
                .setRequestCode(requestCode).setListener(this).execute();
    }

    /**
     * The picked packet's "red_code". It is null when no packet is chosen.
     */
    private String redIds;
    private static final int REQUEST_CODE_USE_RED = 308;

    /**
     * Request 800 with RESULT_OK refreshes the balance label; the red packet picker's answer (308) sets or clears the
     * packet that pay_order sends and shows its value off the amount to pay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 800:
                if (resultCode == RESULT_OK) {
                    refreshBalanceLabel();
                }
                break;
            case REQUEST_CODE_USE_RED:
                // Missing is_red_changed counts as true, so a result without that extra is still
                // applied.
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_red_changed", true)) {
                    // A red_packet_num of 0 clears the selection: id returns to -1, the code to
                    // null and the price to 0.
                    boolean picked = data.getIntExtra("red_packet_num", 0) > 0;
                    redId = picked ? data.getIntExtra("red_packet_ids", -1) : -1;
                    redIds = picked ? data.getStringExtra("red_code") : null;
                    redPrice = picked ? data.getDoubleExtra("red_packet_price", 0) : 0;
                    redPriceText.setText(picked ? "-￥" + redPrice : "");
                    // Example: total 30 minus 5 shows 25. A 40 packet on a 30 total shows 0,
                    // because of the floor at 0.
                    payAmountText.setText(TextHelper.roundToFloat(Math.max(0, totalPrice - redPrice)) + "");
                }
                break;
        }
    }

    /**
     * Each payment row shares a case with its radio icon. Choosing a channel unchecks the other
     * three. Tapping the checked one unchecks it and leaves no channel chosen, which the pay
     * button answers with a toast.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.option_weixin:
            case R.id.check_weixin:
                if (useWeixin) {
                    useWeixin = false;
                    weixinCheck.setImageResource(R.drawable.icon_radio);
                } else {
                    useWeixin = true;
                    weixinCheck.setImageResource(R.drawable.icon_radio_checked);

                    useAlipay = false;
                    alipayCheck.setImageResource(R.drawable.icon_radio);

                    useBaidu = false;
                    baiduCheck.setImageResource(R.drawable.icon_radio);

                    useBalance = false;
                    balanceCheck.setImageResource(R.drawable.icon_radio);

                }
                break;
            case R.id.option_baidu:
            case R.id.check_baidu:
                if (useBaidu) {
                    useBaidu = false;
                    baiduCheck.setImageResource(R.drawable.icon_radio);
                } else {
                    useBaidu = true;
                    baiduCheck.setImageResource(R.drawable.icon_radio_checked);
                    useAlipay = false;
                    alipayCheck.setImageResource(R.drawable.icon_radio);
                    useWeixin = false;
                    weixinCheck.setImageResource(R.drawable.icon_radio);

                    useBalance = false;
                    balanceCheck.setImageResource(R.drawable.icon_radio);

                }
                break;

            case R.id.option_alipay:
            case R.id.check_alipay:
                if (useAlipay) {
                    useAlipay = false;
                    alipayCheck.setImageResource(R.drawable.icon_radio);
                } else {
                    useAlipay = true;
                    alipayCheck.setImageResource(R.drawable.icon_radio_checked);

                    useWeixin = false;
                    weixinCheck.setImageResource(R.drawable.icon_radio);

                    useBaidu = false;
                    baiduCheck.setImageResource(R.drawable.icon_radio);

                    useBalance = false;
                    balanceCheck.setImageResource(R.drawable.icon_radio);
                }
                break;
            case R.id.option_balance:
            case R.id.check_balance:
                if (useBalance) {
                    useBalance = false;
                    balanceCheck.setImageResource(R.drawable.icon_radio);
                } else {
                    useBalance = true;
                    balanceCheck.setImageResource(R.drawable.icon_radio_checked);

                    useAlipay = false;
                    alipayCheck.setImageResource(R.drawable.icon_radio);

                    useWeixin = false;
                    weixinCheck.setImageResource(R.drawable.icon_radio);

                    useBaidu = false;
                    baiduCheck.setImageResource(R.drawable.icon_radio);
                }
                break;
            // Opens the red packet picker for this order, telling it which stores qualify.
            case R.id.rl_uer_redEnvelope:
                Bundle bundle = new Bundle();
                String temp = "";
                // store_id is "," for an all-store coupon and the store's id for a single-store
                // coupon. Otherwise it is each id in storeIds followed by a comma, so ["3","8"]
                // gives "3,8,", with "," when the list is empty.
                if (shopCoupon.couponsType == 0) { // 全场
                    temp = ",";
                } else if (shopCoupon.couponsType == 1) { // 单店
                    temp = shopCoupon.storeInfo.id + "";
                } else { // 多店
                    StringBuilder sb = new StringBuilder();
                    for (String str : storeIds) {
                        sb.append(str).append(",");
                    }
                    if (sb.length() > 0) {
                        temp = sb.toString();
                    } else {
                        temp = ",";
                    }
                }

                // Without either order id there is nothing to apply a packet to, so the picker is
                // not opened.
                if (TextUtils.isEmpty(couponOrderId)) {
                    if (orderPlace != null) {
                        bundle.putString("order_id", orderPlace.orderId);
                    } else {
                        return;
                    }
                } else {
                    bundle.putString("order_id", couponOrderId);
                }
                // True only when supportRedPacket equals 1.
                bundle.putBoolean("is_support_store_id", shopCoupon.supportRedPacket == 1);
                bundle.putString("store_id", temp);
                // The current redId, -1 when none, lets the picker start from the existing
                // selection.
                bundle.putInt("red_id", redId);

                NavUtils.startActivityForResultWithBundle(this, UseRedEnvelopesActivity.class, REQUEST_CODE_USE_RED,
                        bundle);
                break;
            // WeChat with a nonzero total first checks Weixin.isWeixinReady. Balance with a
            // nonzero total loads the balance, which leads to the password panel before any
            // submission. Zero-total balance submits at once.
            case R.id.button_pay:
                EventStats.recordEvent(this, "add_querenzhifu");
                if (useWeixin) { // 微信支付
                    if (totalPrice == 0) { // 免费直接
                        submitOrderPayment(1);
                    } else {
                        if(Weixin.isWeixinReady(this))
                            submitOrderPayment(1);
                    }
                } else if (useAlipay) { // 支付宝支付
                    submitOrderPayment(2);
                } else if (useBaidu) { // 百度支付
                    submitOrderPayment(3);
                } else if (useBalance) { // 余额支付
					

                    if (totalPrice != 0) {
                        loadBalance(); // 先得到余额的值
                    } else {
                        submitOrderPayment(4);
                    }

                } else if (!useWeixin && !useAlipay && !useBaidu && !useBalance) {
                    NavUtils.showResourceToast(this, R.string.please_choose_one_pay_type);
                }
                break;
        }

    }

    /**
     * Opens the result page under request 402, passing the coupon, the result code and the order
     * id. The coupon order id overwrites the placed order's id when both exist. Only code 0 also
     * reports RESULT_OK and closes this screen, so after a failure the user can come back here.
     */
    final void openResultPage(int code) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop_coupon_entity", shopCoupon);
        bundle.putSerializable("err_code", code);

        if (orderPlace != null) {
            bundle.putString("bundle_my_coupon_order_id", orderPlace.orderId);
        }

        if (!TextUtils.isEmpty(couponOrderId)) {
            bundle.putString("bundle_my_coupon_order_id", couponOrderId);
        }

        Intent intent = new Intent(this, OrderPayResultActivity2.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 402);
        if (code == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Branches on the request code given when each request was built.
     */
    @Override
    public void onSuccess(int status, int requestCode, String response, String extra, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + response);
        switch (requestCode) {

            case 200502:
                dismissLoadingDialog();
                onBalanceLoaded(response);
                break;
            case 200503:
                dismissLoadingDialog();
                BalanceEntity res = new BalanceEntity(response);
                if (ErrorHandler.handleErrorCode(this, res.code, res.message)) {

                    float balance = (float) res.balance * 0.01f;
                    String balanceString = "（￥" + NavUtils.formatTwoDecimals(balance) + "）";
                    balanceText.setText(balanceString);
                }
                break;
            case 170001:
                dismissLoadingDialog();
                orderPlace = new OrderPlaceEntity(response);
                // On failure there is no order to pay, so the screen closes.
                if (ErrorHandler.handleErrorCode(this, orderPlace.code, orderPlace.message)) { // 成功

                    if (orderPlace.storeList != null) {
                        storeIds.clear();
                        storeIds.addAll(orderPlace.storeList);
                    }
                    payButton.setClickable(true);

                } else {
                    finish();
                }
                break;
            case 170010: // 支付宝支付
                dismissLoadingDialog();
                alipayEntity = new OrderPayAlipayEntity(response);
                if (ErrorHandler.handleErrorCode(this, alipayEntity.code, alipayEntity.message)) { // 成功

                    // With a zero total the server took the order as "free", so no SDK step
                    // follows.
                    if (totalPrice == 0) { // 直接成功
                        openResultPage(0);
                    } else {
                        startAlipayPay();
                    }
                }
                break;
            case 170009: // 微信支付
                dismissLoadingDialog();
                weixinEntity = new OrderPayWeixinEntity(response);
                if (ErrorHandler.handleErrorCode(this, weixinEntity.code, weixinEntity.message)) { // 成功

                    if (totalPrice == 0) { // 直接成功
                        openResultPage(0);
                    } else {
                        startWeixinPay();
                    }
                }
                break;
            case 170022: // 百度支付
                dismissLoadingDialog();
                baiduEntity = new OrderPayBaiduEntity(response);
                if (ErrorHandler.handleErrorCode(this, baiduEntity.code, baiduEntity.message)) { // 成功

                    if (totalPrice == 0) { // 直接成功
                        openResultPage(0);
                    } else {
                        startBaiduPay();
                    }
                }
                break;
            // Only code 1 with content "done" counts as paid. Any other reply shows the server
            // message and jumps to tab index 1 of the coupon list, clearing the screens above it.
            case 170017: // 查询支付结果
                // invoke made the loading dialog non-cancelable for the wait, so it is made
                // cancelable again before dismissing.
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();

                BaseEntity baseEntity = new BaseEntity(response);
                if (baseEntity.code == 1 && "done".equals(baseEntity.jsonContent)) {
                    openResultPage(0);
                } else {
                    NavUtils.showToast(this, baseEntity.message);
                    Intent intent = new Intent(this, MyCounponListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("turn_index", 1);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case 170024:
                dismissLoadingDialog();
                CheckYEPswStatusEntity checkYEPswStatusEntity = new CheckYEPswStatusEntity(response);
                if (ErrorHandler.handleErrorCode(this, checkYEPswStatusEntity.code, checkYEPswStatusEntity.message)) {
                    if (checkYEPswStatusEntity.status) { // 已经设置了余额支付密码
                        passwordInput.setVisibility(View.VISIBLE);
                        passwordShown = true;
                    } else { // 还未设置余额支付密码
                        // No balance password exists yet, so the setup screen opens under request
                        // 801.
                        NavUtils.startActivityForResultGuarded(this, YeSetPayPassActivity.class, 801);
                    }
                }
                break;
            case 170025: // 余额支付结果
                dismissLoadingDialog();
                BaseEntity baseEntity2 = new BaseEntity(response);

                if (ErrorHandler.handleErrorCode(this, baseEntity2.code, baseEntity2.message)) {


                    // These codes reach here only after ErrorHandler accepted the reply. The
                    // password is cleared and the panel stays open so the user can type it again.
                    if (baseEntity2.code == 91000 || baseEntity2.code == 91009 ) { //交易过程的错误
                        NavUtils.showToast(this, baseEntity2.message);
                        passwordInput.clearPsw();
                    }

                    else {
                        openResultPage(0);
                    }

                }
                break;
        }
    }

    /**
     * Does nothing once the finished flag is set. Builds the PayReq from the prepay id, nonce and
     * sign in the 170009 reply. The SDK's answer returns through CallbackHub to invoke.
     */
    private void startWeixinPay() {

        if (finished) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = "YOUR_WEIXIN_APP_ID";
        request.partnerId = "YOUR_WEIXIN_PARTNER_ID";
        request.prepayId = weixinEntity.prepayId;
        request.nonceStr = weixinEntity.nonceStr;
        request.timeStamp = weixinEntity.nonceStr;
        request.packageValue = "Sign=WXPay";
        request.sign = weixinEntity.sign;
        Weixin.sendRequest(request);
    }

    /**
     * Needs signType, sign and orderInfo all non-empty. Otherwise it returns silently.
     */
    private void startAlipayPay() {

        if (finished) {
            return;
        }
        if (TextUtils.isEmpty(alipayEntity.signType) || TextUtils.isEmpty(alipayEntity.sign)
                || TextUtils.isEmpty(alipayEntity.orderInfo)) {
            return;
        }
        // Produces orderInfo&sign="S"&sign_type="T", with both values in double quotes.
        String info = alipayEntity.orderInfo + "&sign=" + "\"" + alipayEntity.sign + "\"&sign_type" + "=" + "\""
                + alipayEntity.signType + "\"";
        // The payment call runs on AlipayPayThread, off the UI thread.
        new AlipayPayThread(this, info).start();
    }

    /**
     * Opens the pay URL in WebViewActivty with bundle type 1. An empty URL does nothing.
     */
    private void startBaiduPay() {

        if (TextUtils.isEmpty(baiduEntity.payUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type_key", 1);
        bundle.putString("bundle_url_key", baiduEntity.payUrl);
        NavUtils.startActivityWithBundle(this, WebViewActivty.class, bundle);
    }

    /**
     * Shows a toast chosen by network availability for every failed request. Then a failed WeChat
     * or Alipay submission opens the failure page with -1, a failed 170001 closes the screen, and
     * a failed result query goes to the coupon list as an unpaid reply does. Other codes, such as
     * balance requests, get only the toast.
     */
    @Override
    public void onError(int status, int requestCode, String error) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + error);
        dismissLoadingDialog();

        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.sorry_for_dataerror);
        }

        switch (requestCode) {

            case 170010:
            case 170009:
                openResultPage(-1);
                break;
            case 170001:
                finish();
                break;
            case 170017:
                loadingDialog.setCancelable(true);
                dismissLoadingDialog();
                Intent intent = new Intent(this, MyCounponListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("turn_index", 1);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public String getPageName() {
        return OrderPayActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_order_pay);
        // The extras must be read before initViews, which shows number, redPrice and totalPrice
        // and checks couponOrderId.
        shopCoupon = (ShopCoupon) getIntent().getSerializableExtra("shop_coupon_entity");
        totalPrice = getIntent().getDoubleExtra("total_price", 0);
        redPrice = getIntent().getDoubleExtra("red_price", 0);
        number = getIntent().getIntExtra("number", 0);
        telNumber = getIntent().getStringExtra("tel_number");

        couponOrderId = getIntent().getStringExtra("bundle_my_coupon_order_id");
        createTime = getIntent().getStringExtra("bundle_order_create_time");
        ArrayList<String> list = getIntent().getStringArrayListExtra("store_list_supporting_red_envelope");
        if (list != null)
            storeIds.addAll(list);
        if (shopCoupon == null) {
            finish();
            return;
        }

        // Removed again in onDestroy. Its onIndexChosen callback closes this screen for index 1.
        ListenerRegistry.getInstance().addListener(this);

        initViews();

        // Fills the balance label through request 200503.
        refreshBalanceLabel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(this);
        CallbackHub.getInstance().setCallback(null);
    }

    @Override
    public void onIndexChosen(int i) {
        if (i == 1) {
            finish();
        }
    }

    /**
     * Receives the WeChat SDK result through CallbackHub. An errCode of 0 keeps a non-cancelable
     * loading dialog and queries the server 4000 ms later. Any other code only shows a failure
     * toast.
     */
    @Override
    public void invoke(Object... params) {
        if (params != null && params.length > 0) {
            Object object = params[0];
            if (object instanceof PayResp) {
                PayResp resp = (PayResp) object;
                Logger.info(TAG, "pay weixin:" + resp.errCode + ", msg:" + resp.errStr);
                if (resp.errCode == 0) {
                    loadingDialog.setCancelable(false);
                    showLoadingDialog();
                    handler.postDelayed(new Runnable() { // 延时查询结果
                        @Override
                        public void run() {
                            queryPaymentResult();
                        }
                    }, 4 * 1000);
                } else {
                    NavUtils.showToast(this, getResources().getString(R.string.pay_failed));
                }
            }
        }
    }

    /**
     * Given to the password panel as its cancel action. It leaves for tab index 1 of the coupon
     * list and reports RESULT_OK.
     */
    private View.OnClickListener cancelPayListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadingDialog.setCancelable(true);
            dismissLoadingDialog();
            Intent intent = new Intent(OrderPayActivity.this, MyCounponListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("turn_index", 1);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();

        }
    };


    /**
     * The title's stop action closes the password panel when it is shown and otherwise closes the
     * screen.
     */
    class PayCancelListener implements PanelToggleListener {

        Context context;

        public PayCancelListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStop() {
            if (passwordShown) {
                hidePasswordInput();
            } else {
                finish();
            }
        }

        @Override
        public void onStart() {

        }

    }


    /**
     * Confirming reloads the balance label so a recharge shows up. Cancel does nothing.
     */
    class RechargeDialogListener implements ConfirmDialogListener {

        public RechargeDialogListener() {
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            refreshBalanceLabel();
        }
    }

    /**
     * Shown when the balance is below the amount due. The dialog's listener is the package-level
     * RechargeDialogListener built with this activity, not the inner class of the same name.
     */
    public void showRechargeDialog(float balance) {
        payDialog = new ConfirmDialog(this);

        payDialog.setCancelable(true);
        payDialog.setOnDismissListener(new PayDialogDismissListener());
        payDialog.setListener(new com.renretec.manicure.ui.activity.RechargeDialogListener(this));
        payDialog.show();
        payDialog.centerContent();
        payDialog.forceConfirmText("我要充值");
        payDialog.setCancelText("其他支付");
        payDialog.setTitle("啊哦，余额不足啦！");

        // The float is concatenated as is, without the two-decimal formatting used elsewhere.
        payDialog.setContent("我的余额： ￥" + balance);
    }

    ConfirmDialog payDialog;

    /**
     * A completed password stores it and submits a balance payment. "Forgot" opens password
     * recovery under request 804.
     */
    private OnInputCompleteListener inputCompleteListener = new OnInputCompleteListener() {

        @Override
        public void onPayPsdInputFinished(String passwordString) {
            payPassword = passwordString;
            submitOrderPayment(4);
        }

        @Override
        public void onForgotPassword() {
            NavUtils.startActivityForResultGuarded(OrderPayActivity.this, YeFindbackPayPassActivity.class, 804);

        }

        @Override
        public void onClose() {

        }
    };

    public class PayDialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {

        }

    }

    /**
     * Request 170024 asks the server whether a balance pay password exists.
     */
    public void checkPayPasswordStatus() {
        showLoadingDialog();

        BaseRequest.create(this).setUrl("https://mapp.payshop.example/api/finance/password/status").setMethod("post")
                .setRequestCode(170024).setListener(this).execute();
    }

    final void hidePasswordInput() {
        passwordInput.setVisibility(View.INVISIBLE);
        passwordShown = false;
    }

    /**
     * Back while the password panel is shown only hides the panel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && passwordShown) {
            hidePasswordInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
