/*
 * Shows the confirmation and payment screen for a manicure appointment. It reads the booking
 * passed in by the caller and works out the amount due from the goods discount price, the
 * home-visit service charge and an optional red packet, then posts the order to the server. Once
 * the order is placed, offline payment goes straight to the result screen and online payment hands
 * over to AppointmentPayOnlineActivity, while WeChat and Alipay replies become SDK payment
 * requests. The price fields and the pay-mode flags are shared state: the red packet picker result
 * and the pay-mode taps update them, and submitOrder and the later screens read them.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.OrderPayAlipayEntity;
import com.renretec.manicure.entity.OrderPayWeixinEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.HubCallback;
import com.renretec.manicure.util.CallbackHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.ScreenUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click handler, as network result listener through onSuccess and onError keyed by
 * request code, as IntCallback through onIndexChosen and as HubCallback through invoke; it
 * registers with ListenerRegistry in onCreate and with CallbackHub in initViews, and clears both
 * in onDestroy.
 */
public class AppointmentOrderPayActivity extends BaseActivity implements View.OnClickListener, ResultListener,
        IntCallback, HubCallback {

    private static final String TAG = AppointmentOrderPayActivity.class.getSimpleName();
    
    private DefaultTitleView titleView;
    private TextView totalPriceView;
    private TextView redPriceView;
    private TextView payPriceView;
    private Button submitButton;
    private RelativeLayout redPacketLayout;
    private EditText inputEdit;
    private ImageView onlinePayCheck;
    private ImageView offlinePayCheck;
    private View onlinePayLayout;
    private View offlinePayLayout;
    
    private View detailsLayout;
    private ImageView detailsArrow;
    
    private View serviceChargeLayout;
    
    private int appointmentType; // 1代表上门美甲，2代表到店美甲
    private String userName;
    private String userTel;
    private String appointmentTime;
    private String appointmentTimeDisplay;
    private String userAddress;
    private String userNote;
    
    private boolean hasOtherPerson;
    private String otherPersonName;
    private String otherPersonPhone;
    
    private String orderId;
    private String createTime;
    
    /**
     * Amount shown as the total; after readIntentExtras it is the goods discount price plus the
     * store service charge for home visits, e.g. 88 plus 20 gives 108.
     */
    private double totalPrice;
    /**
     * Red packet discount chosen in the picker; zero when none is used.
     */
    private double redPrice;
    /**
     * Amount still due: totalPrice minus redPrice minus otherDeduct, clamped at zero; a zero value
     * makes the pay-info replies skip the SDK and show success.
     */
    private double payedPrice;
    private String redCode;
    /**
     * redCode and redPacketId are sent as red_list only when the code is non-empty and the id is
     * positive; -1 marks no red packet, which also lets offline payment be chosen.
     */
    private int redPacketNum;
    private int redPacketId=-1;
    /**
     * Extra deduction subtracted from totalPrice along with redPrice when a red packet result
     * comes back.
     */
    private double otherDeduct;
    
    /**
     * Set while the add-to-order request is in flight; blocks repeated submits and pay-mode
     * changes, and is cleared in both onSuccess and onError for request 170001.
     */
    private boolean isSubmitting;
    
    /**
     * Exactly one of these two is true once initViews has run, since onClick always flips them
     * together.
     */
    private boolean isOnlinePay;
    private boolean isOfflinePay;
    
    private StoreInfo storeInfo;
    private ShopGoodsEntity.ShopGoods goodsInfo;
    /**
     * Server reply to the add-to-order request; its extinfo supplies the consume secret forwarded
     * to the online pay page.
     */
    private OrderPlaceEntity orderPlace;
    private OrderPayAlipayEntity alipayPayInfo;
    private OrderPayWeixinEntity weixinPayInfo;
    
    /**
     * Set when the result or online pay page returns anything but RESULT_OK.
     */
    private boolean resultCanceled;

    @SuppressLint("HandlerLeak")
    Handler handler = new PayHandler(this);

    /**
     * Opens ShopAppoitmentResultActivity with the booking and price details; result 0 marks
     * pay_result true and any other value false, and openOrderPage is stored as payed. Only on
     * result 0 does this screen report RESULT_OK to its caller and close, so after a failure it
     * stays on the back stack beneath the result page.
     */
    void openResultPage(int result, boolean openOrderPage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_info", storeInfo);
        bundle.putSerializable("store_goods", goodsInfo);
        if (result == 0) {
            bundle.putBoolean("pay_result", true);
        } else {
            bundle.putBoolean("pay_result", false);
        }
        bundle.putInt("appointment_type", appointmentType);
        bundle.putBoolean("payed", openOrderPage);
        
        bundle.putString("order_id", orderId);
        bundle.putString("bundle_order_create_time", createTime);
        bundle.putString("appointment_user_name", userName);
        bundle.putString("appointment_user_tel", userTel);
        bundle.putString("appointment_time_display", appointmentTimeDisplay);
        // The address is only sent for home visits, matching the address row that initViews hides
        // for other types.
        if (appointmentType == 1) {
            bundle.putString("appointment_user_address", userAddress);
        }
        bundle.putString("appointment_user_note", userNote);
        bundle.putDouble("red_price", redPrice);
        bundle.putDouble("payed_price", payedPrice);
        
        if (hasOtherPerson) {
            bundle.putBoolean("bundle_should_distribute_other_info", true);
            bundle.putString("bundle_other_one_name", otherPersonName);
            bundle.putString("bundle_other_one_phone_num", otherPersonPhone);
        }
        Intent intent = new Intent(AppointmentOrderPayActivity.this, ShopAppoitmentResultActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 402);

        // Finishing after the result page has been started leaves that page on top while this
        // screen leaves the stack.
        if (result == 0) {
            setResult(Activity.RESULT_OK);
            AppointmentOrderPayActivity.this.finish();
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.debug(TAG, "status:"+status+", requestCode:"+requestCode+", result:"+result);
        // Replies arriving after the activity has finished are ignored, so no dialog or toast is
        // touched on a closing screen.
        if (finished) {
            return;
        }
        dismissLoadingDialog();
        // The toast tells apart having no connectivity from a failed request on a live connection.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.network_error_title);
        } else {
            NavUtils.showResourceToast(this, R.string.network_connect_fail_title);
        }
        switch (requestCode) {
        // Clearing the flag after a failed order placement lets the submit button send again.
        case 170001:
            isSubmitting = false;
            break;

        default:
            break;
        }
    }

    /**
     * Dispatches server replies by request code: 170001 is the order placement sent by
     * submitOrder, while 170009 and 170010 carry WeChat and Alipay payment parameters. Each branch
     * continues only when ErrorHandler.handleErrorCode accepts the reply's code and message.
     */
    @Override
    public void onSuccess(int status, int requestCode, String result, String extra, Object data) {
        Logger.debug(TAG, "status:"+status+", requestCode:"+requestCode+", result:"+result);
        if (finished) {
            return;
        }
        switch (requestCode) {
        case 170001:
            isSubmitting = false;
            dismissLoadingDialog();
            orderPlace = (OrderPlaceEntity) data;
            if (ErrorHandler.handleErrorCode(this, orderPlace.code, orderPlace.message)) {
                // Reply fields overwrite local values only when present, so an empty orderId keeps
                // whatever was already held.
                if (!TextUtils.isEmpty(orderPlace.orderId)) {
                    orderId = orderPlace.orderId;
                }
                
                if (!TextUtils.isEmpty(orderPlace.createTime)) {
                    // createTime is parsed and reformatted to yyyy-MM-dd HH:mm before it is passed
                    // on to the next screens.
                    createTime = DateUtils.formatDate(DateUtils.parseDate(orderPlace.createTime), "yyyy-MM-dd HH:mm");
                }
                // Offline orders need no payment step and go straight to a successful result;
                // online orders move to the online pay page, whose outcome comes back through
                // request code 402.
                if (isOfflinePay) {
                    openResultPage(0, false);
                } else {
                    goToOnlinePay();
                }
            }
            break;
            
        case 170009:
            dismissLoadingDialog();
            weixinPayInfo = (OrderPayWeixinEntity) data;
            if (ErrorHandler.handleErrorCode(this, weixinPayInfo.code, weixinPayInfo.message)) {
                // When nothing is due, e.g. a red packet covering the whole price, the SDK is
                // skipped and the result page opens as paid.
                if (payedPrice == 0) {
                    openResultPage(0, true);
                } else {
                    payByWeixin();
                }
            }
            break;
        case 170010:
            dismissLoadingDialog();
            alipayPayInfo = (OrderPayAlipayEntity) data;
            if (ErrorHandler.handleErrorCode(this, alipayPayInfo.code, alipayPayInfo.message)) {
                if (payedPrice == 0) {
                    openResultPage(0, true);
                } else {
                    payByAlipay();
                }
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * Builds a WeChat PayReq from the stored prepay reply and sends it through the Weixin helper;
     * a PayResp reaching invoke carries the outcome. weixinPayInfo must first be set by the 170009
     * branch of onSuccess.
     */
    private void payByWeixin() {
        if (finished) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WEIXIN_APP_ID";
        req.partnerId = "YOUR_WEIXIN_PARTNER_ID";
        req.prepayId = weixinPayInfo.prepayId;
        req.nonceStr = weixinPayInfo.nonceStr;
        req.timeStamp = weixinPayInfo.nonceStr;
        req.packageValue = "Sign=WXPay";
        req.sign = weixinPayInfo.sign;
        Weixin.sendRequest(req);
    }
    
    /**
     * Joins the server-signed order info with sign and sign_type in quoted key=value form and runs
     * the payment on an AlipayThread. For orderInfo a=1, sign S and signType T the message is
     * a=1&sign="S"&sign_type="T". If any of the three parts is empty nothing is started and no
     * message is shown.
     */
    private void payByAlipay() {
        if (finished) {
            return;
        }
        if (TextUtils.isEmpty(alipayPayInfo.signType) 
                || TextUtils.isEmpty(alipayPayInfo.sign)
                || TextUtils.isEmpty(alipayPayInfo.orderInfo)) {
            return;
        }
        String signMessage = alipayPayInfo.orderInfo
                + "&sign=\"" + alipayPayInfo.sign + "\""
                + '&' + "sign_type=\"" + alipayPayInfo.signType + "\"";
        AlipayThread thread = new AlipayThread(AppointmentOrderPayActivity.this, handler, signMessage);
        thread.start();
    }
    
    /**
     * Receives callbacks from CallbackHub, where initViews registered this activity. Only a
     * PayResp as first argument is handled, and its errCode is passed to openResultPage, so 0
     * means success and closes this screen while any other code leaves it open. Null or empty args
     * are ignored.
     */
    @Override
    public void invoke(Object... args) {
        if (args!=null && args.length>0) {
            Object payObj = args[0];
            if (payObj instanceof PayResp) {
                PayResp resp = (PayResp)payObj;
                Logger.debug(TAG, "pay weixin:"+resp.errCode+", msg:"+resp.errStr);
                if (resp.errCode == 0) {
                    openResultPage(resp.errCode, true);
                } else {
                    openResultPage(resp.errCode, true);
                }
            }
        }
    }
    
    /**
     * Copies the booking from the launching intent and derives the prices. It calls findViewById,
     * so it must run after setContentView and before initViews, which reads storeInfo and
     * goodsInfo; both extras must be present. An empty discountPrice becomes "0", and if parsing
     * fails both totals stay at zero.
     */
    private void readIntentExtras() {
        appointmentType = getIntent().getIntExtra("appointment_type", 0);
        userName = getIntent().getStringExtra("appointment_user_name");
        userTel = getIntent().getStringExtra("appointment_user_tel");
        appointmentTime = getIntent().getStringExtra("appointment_time");
        appointmentTimeDisplay = getIntent().getStringExtra("appointment_time_display");
        userAddress = getIntent().getStringExtra("appointment_user_address");
        userNote = getIntent().getStringExtra("appointment_user_note");
        
        otherPersonName = getIntent().getStringExtra("bundle_other_one_name");
        otherPersonPhone = getIntent().getStringExtra("bundle_other_one_phone_num");
        hasOtherPerson = getIntent().getBooleanExtra("bundle_should_distribute_other_info", false);
        // Companion details fill their rows when the flag is set; otherwise the whole companion
        // row is hidden.
        if (hasOtherPerson) {
            ((TextView)findViewById(R.id.appointment_other_name)).setText(otherPersonName);
            ((TextView)findViewById(R.id.appointment_other_phone)).setText(otherPersonPhone);
        } else {
            findViewById(R.id.other_person_layout).setVisibility(View.GONE);
        }
        
        storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
        goodsInfo = (ShopGoodsEntity.ShopGoods) getIntent().getSerializableExtra("store_goods");
        if (TextUtils.isEmpty(goodsInfo.discountPrice)) {
            goodsInfo.discountPrice = "0";
        }
        try {
            totalPrice = Double.parseDouble(goodsInfo.discountPrice);
            payedPrice = totalPrice;
            // Home visits add the store service charge to both amounts: discount 88 with charge 20
            // gives 108 total and 108 due.
            if (appointmentType == 1) {
                payedPrice += storeInfo.serviceCharge;
                totalPrice = payedPrice;
            }
        } catch (NumberFormatException e) {
        }
    }
    
    /**
     * Posts the order under request code 170001 and shows the loading dialog until onSuccess or
     * onError clears isSubmitting. order_price carries only the goods discount price, without the
     * service charge that totalPrice includes.
     */
    private void submitOrder() {
        isSubmitting = true;
        showLoadingDialog();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobilephone", userTel);
        paramMap.put("order_price", String.valueOf(goodsInfo.discountPrice));
        paramMap.put("goods_list", "subscribe_1_1");
        paramMap.put("username", userName);
        paramMap.put("mobile_phone", userTel);
        paramMap.put("subscribe_time", appointmentTime);
        paramMap.put("user_description", userNote);
        // Guest details are sent only when both name and phone are non-empty, independent of
        // hasOtherPerson.
        if (!TextUtils.isEmpty(otherPersonName) && !TextUtils.isEmpty(otherPersonPhone)) {
            paramMap.put("guest_username", otherPersonName);
            paramMap.put("guest_mobilephone", otherPersonPhone);
        }
        // mode is 2 for home visits, which never offer offline payment; for in-store visits it is
        // 0 when paying offline and 1 when paying online; other types send no mode.
        if (appointmentType == 1) {
            paramMap.put("subscribe_address", userAddress);
            paramMap.put("mode", "2");
        } else if (appointmentType == 2) {
            if (isOfflinePay) {
                paramMap.put("mode", "0");
            } else {
                paramMap.put("mode", "1");
            }
        }
        paramMap.put("store_id", String.valueOf(storeInfo.id));
        paramMap.put("goods_id", String.valueOf(goodsInfo.id));
        String redList ="";
        // red_list joins code and id with an underscore, e.g. code X and id 5 give X_5; it is left
        // out when no valid selection exists.
        if(!TextUtils.isEmpty(redCode)&&redPacketId>0) {
            redList=redCode+"_"+redPacketId;
        }
        if(!TextUtils.isEmpty(redList)) {
            paramMap.put("red_list", redList);
        }
        BaseRequest.create(this).setMethod("post")
                              .setUrl("https://secure.shop.example/api/add_to_order")
                              .putParams(paramMap)
                              .setRequestCode(170001)
                              .setResponseClass(OrderPlaceEntity.class)
                              .setListener(this)
                              .execute();
    }
    
    /**
     * Hands the placed order and booking to AppointmentPayOnlineActivity under request 402, so its
     * outcome is handled in onActivityResult. save_pay is the red packet amount capped at the
     * total: total 108 with red 120 gives 108, and with red 30 gives 30.
     */
    private void goToOnlinePay() {
        Intent intent = new Intent(AppointmentOrderPayActivity.this, AppointmentPayOnlineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("total_price", totalPrice);
        bundle.putDouble("red_price", redPrice);
        bundle.putDouble("save_pay", totalPrice-redPrice > 0 ? redPrice : totalPrice);
        bundle.putString("order_id", orderId);
        bundle.putString("bundle_order_create_time", createTime);
        
        bundle.putInt("appointment_type", appointmentType);
        bundle.putString("appointment_user_name", userName);
        bundle.putString("appointment_user_tel", userTel);
        bundle.putString("appointment_time", appointmentTime);
        bundle.putString("appointment_time_display", appointmentTimeDisplay);
        bundle.putString("appointment_user_address", userAddress);
        bundle.putString("appointment_user_note", userNote);
        bundle.putSerializable("store_info", storeInfo);
        bundle.putSerializable("store_goods", goodsInfo);
        // The consume secret is forwarded only when the order reply carried extinfo.
        if (orderPlace!=null && orderPlace.extinfo!=null) {
            bundle.putString("consume_secret", orderPlace.extinfo.consumeSecret);
        }
        if (hasOtherPerson) {
            bundle.putBoolean("bundle_should_distribute_other_info", true);
            bundle.putString("bundle_other_one_name", otherPersonName);
            bundle.putString("bundle_other_one_phone_num", otherPersonPhone);           
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 402);
    }
    
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Order matters: the layout must exist before readIntentExtras looks up views, and the extras
     * must be read before initViews fills the views from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appiontment_order_pay);
        readIntentExtras();
        ListenerRegistry.getInstance().addListener(this);
        initViews();
    }

    /**
     * Unregisters from ListenerRegistry and empties the CallbackHub slot, so a later payment
     * callback does not reach this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().removeListener(this);
        CallbackHub.getInstance().setCallback(null);
    }

    /**
     * Handles the red packet picker under 308 and the result or online pay pages under 402.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 308:
            
            
            // A cancelled picker leaves the current red packet and prices untouched.
            if(resultCode==RESULT_OK) {
                // A missing is_red_changed extra counts as changed.
                boolean isRedChanged=data.getBooleanExtra("is_red_changed", true);
                // An unchanged selection only recomputes the due amount from the stored redPrice,
                // e.g. total 108 and red 30 show 78.0.
                if(!isRedChanged){
                    // totalPrice already includes the service charge
                    payedPrice = totalPrice - redPrice-otherDeduct;
                    payedPrice = Math.max(payedPrice, 0);
                    redPriceView.setText("使用"+redPacketNum+"个 "+redPrice+"元");
                    payPriceView.setText((float) payedPrice + "");
                }else{
                    redPacketNum=data.getIntExtra("red_packet_num", 0);
                    // A selection with at least one packet takes the new amount, id and code. The
                    // label shows the discount capped at the total, while the due amount is
                    // clamped at zero, so red 120 on total 108 shows 108 off and 0.0 due.
                    if(redPacketNum>0){
                        redPrice=data.getDoubleExtra("red_packet_price", 0);
                        redPacketId=data.getIntExtra("red_packet_ids", 0);
                        payedPrice = totalPrice - redPrice-otherDeduct;
                        payedPrice = Math.max(payedPrice, 0);
                        redPriceView.setText("-"+getString(R.string.unit)+(totalPrice-redPrice > 0 ? redPrice : totalPrice));
                        payPriceView.setText((float) payedPrice + "");
                        redCode=data.getStringExtra("red_code");
                    }
                    else{
                        // Choosing no packet resets to the no-selection state, with redPacketId
                        // back at -1 so offline payment can be chosen again.
                        redPrice=0;
                        redPacketId=-1;
                        redCode=null;
                        payedPrice = totalPrice;
                        redPriceView.setText(R.string.not_use_red_envelopes);
                        payPriceView.setText((float) payedPrice + "");
                    }
                }
            }
            break;
        case 402:
            // Success on a later page is passed up to this screen's caller and this screen closes;
            // otherwise it stays open.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                AppointmentOrderPayActivity.this.finish();
            } else {
                resultCanceled = true;
            }
        default:
            break;
        }
    }

    /**
     * Closes the screen when called with 1; other values are ignored.
     */
    @Override
    public void onIndexChosen(int direction) {
        if (direction == 1) {
            AppointmentOrderPayActivity.this.finish();
        }
    }
    
    /**
     * Fills the summary rows, leaving the layout's text wherever a value is empty, and sets both
     * price labels to totalPrice because no red packet is chosen yet. It also wires the click
     * handlers, registers with CallbackHub so invoke receives payment replies, and preselects
     * online payment.
     */
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_bar_layout);
        findViewById(R.id.details_title_layout).setOnClickListener(this);
        detailsLayout = findViewById(R.id.details_content_layout);
        detailsArrow = (ImageView) findViewById(R.id.details_arrow);
        
        TextView textView;
        textView = (TextView) findViewById(R.id.user_name);
        if (!TextUtils.isEmpty(userName)) {
            textView.setText(userName);
        }
        textView = (TextView) findViewById(R.id.user_tel);
        if (!TextUtils.isEmpty(userTel)) {
            textView.setText(userTel);
        }
        textView = (TextView) findViewById(R.id.appointment_time);
        if (!TextUtils.isEmpty(appointmentTimeDisplay)) {
            textView.setText(appointmentTimeDisplay);
        }
        textView = (TextView) findViewById(R.id.store_name);
        if (!TextUtils.isEmpty(storeInfo.storeName)) {
            textView.setText(storeInfo.storeName);
        }
        View addressLayout = findViewById(R.id.appointment_address_layout);
        if (appointmentType == 1) {
            textView = (TextView) findViewById(R.id.appointment_address);
            if (!TextUtils.isEmpty(userAddress)) {
                textView.setText(userAddress);
            }
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.appointment_user_note);
        if (!TextUtils.isEmpty(userNote)) {
            textView.setText(userNote);
        }
        
        ImageView goodsImageView = (ImageView) findViewById(R.id.store_goods_image);
        // Only the first goods image is loaded, sized from its stored width and height.
        if (goodsInfo.goodsInfo!=null && goodsInfo.goodsInfo.imageList!=null && goodsInfo.goodsInfo.imageList.size()>0) {
            ImageInfo imageInfo = goodsInfo.goodsInfo.imageList.get(0);
            loadImageSized(goodsImageView, imageInfo.imageId, imageInfo.width, imageInfo.height);
        }
        
        textView = (TextView) findViewById(R.id.store_goods_title);
        if (!TextUtils.isEmpty(goodsInfo.title)) {
            textView.setText(goodsInfo.title);
        }
        textView = (TextView) findViewById(R.id.store_goods_discount_price);
        // Empty prices are normalised to "0" in goodsInfo itself, so later readers such as
        // submitOrder see the same value.
        if (TextUtils.isEmpty(goodsInfo.discountPrice)) {
            goodsInfo.discountPrice = "0";
        }
        textView.setText(goodsInfo.discountPrice);
        textView = (TextView) findViewById(R.id.store_goods_origin_price);
        if (TextUtils.isEmpty(goodsInfo.originalPrice)) {
            goodsInfo.originalPrice = "0";
        }
        textView.setText(goodsInfo.originalPrice);
        
        RelativeLayout goodsInfoLayout = (RelativeLayout) findViewById(R.id.goods_info_layout);
        // The price row takes the measured width of the goods info block so that the two line up.
        ScreenUtils.measureView(goodsInfoLayout);
        findViewById(R.id.goods_price_layout).getLayoutParams().width = goodsInfoLayout.getMeasuredWidth();
        
        serviceChargeLayout = findViewById(R.id.service_charge_layout);
        if (appointmentType == 1) {
            serviceChargeLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.service_charge_price)).setText(String.valueOf(storeInfo.serviceCharge));
        } else {
            serviceChargeLayout.setVisibility(View.GONE);
        }
        
        submitButton = (Button) findViewById(R.id.pay_submit);
        redPacketLayout = (RelativeLayout) findViewById(R.id.pay_red_packet_layout);
        
        totalPriceView = (TextView) findViewById(R.id.total_price);
        totalPriceView.setText(String.valueOf((float)totalPrice));
        payPriceView = (TextView) findViewById(R.id.pay_price);
        payPriceView.setText(String.valueOf((float)totalPrice));
        
        inputEdit = (EditText) findViewById(R.id.red_code_edit);
        redPriceView = (TextView) findViewById(R.id.red_packet_price);
        
        onlinePayCheck = (ImageView) findViewById(R.id.pay_online_check);
        onlinePayLayout = findViewById(R.id.online_pay);
        onlinePayLayout.setOnClickListener(this);
        offlinePayCheck = (ImageView) findViewById(R.id.pay_offline_check);
        offlinePayLayout = findViewById(R.id.offline_pay);
        offlinePayLayout.setOnClickListener(this);
        // Home visits hide offline payment, so isOfflinePay stays false for them.
        if (appointmentType == 1) {
            offlinePayLayout.setVisibility(View.GONE);
        }

        titleView.setTitle(R.string.appointment_pay);
        titleView.setOnTitleClickListener(new TitleClickListener(this));
        submitButton.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        
        CallbackHub.getInstance().setCallback(this);
        
        // Online payment is the default selection.
        isOnlinePay = true;
        onlinePayCheck.setImageResource(R.drawable.huibao_icon1_sltd);
    }
    
    /**
     * Click dispatch. Offline payment and red packets are kept mutually exclusive: offline cannot
     * be picked while redPacketId is positive, and the picker will not open while offline is
     * selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.details_title_layout:
            // Toggles the details block and swaps the arrow icon to match.
            if (detailsLayout.getVisibility() == View.GONE) {
                detailsLayout.setVisibility(View.VISIBLE);
                detailsArrow.setImageResource(R.drawable.icon_expand3);
            } else if (detailsLayout.getVisibility() == View.VISIBLE) {
                detailsLayout.setVisibility(View.GONE);
                detailsArrow.setImageResource(R.drawable.icon_collapse);
            }
            break;
        case R.id.online_pay:
            // The pay mode is frozen while an order request is in flight.
            if (!isSubmitting) {
                if (!isOnlinePay) {
                    isOnlinePay = true;
                    onlinePayCheck.setImageResource(R.drawable.huibao_icon1_sltd);
                    isOfflinePay = false;
                    offlinePayCheck.setImageResource(R.drawable.huibao_icon2);
                    submitButton.setText(R.string.submit_appointment);
                }
            }
            break;
        case R.id.offline_pay:
            if (!isSubmitting) {
                if (redPacketId>0) {
                    NavUtils.showResourceToast(this, R.string.offline_pay_not_use_red_envelopes);
                }else if (!isOfflinePay) {
                    isOfflinePay = true;
                    offlinePayCheck.setImageResource(R.drawable.huibao_icon1_sltd);
                    isOnlinePay = false;
                    onlinePayCheck.setImageResource(R.drawable.huibao_icon2);
                    submitButton.setText(R.string.submit_appointment);
                }
            }
            break;
        case R.id.pay_submit:
            // Without a network only a toast is shown; otherwise an order is sent unless one is
            // already pending, and the event is recorded on each tap.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NavUtils.showResourceToast(this, R.string.network_error_title);
            } else {
                if (!isSubmitting) {
                    submitOrder();
                }
                EventStats.recordEvent(this, "add_yuyue");
            }
            break;
        case R.id.pay_red_packet_layout:
            if (isOfflinePay) {
                NavUtils.showResourceToast(this, R.string.offline_pay_not_use_red_envelopes);
            } else {
                Bundle bundle=new Bundle();
                String storeId=String.valueOf(storeInfo.id);
                // An empty store id string is replaced by a comma before it is passed to the
                // picker.
                bundle.putString("store_id", TextUtils.isEmpty(storeId)?",":storeId);
                bundle.putInt("red_id", redPacketId);
                bundle.putString("goods_id", String.valueOf(goodsInfo.id));
                // is_support_store_id is true only when goodsRedStatus equals 1.
                bundle.putBoolean("is_support_store_id", goodsInfo.goodsRedStatus==1);
                NavUtils.startActivityForResultWithBundle(this, UseRedEnvelopesActivity.class, 308, bundle);
            }
            break;
        default:
            break;
        }
    }
    
}
