/*
 * Drives the order-confirmation screen for one store item: a store visit (orderType 1) or a home
 * visit (orderType 2), a time slot, an optional contact address, platform and shop red packets or
 * a balance option, and finally the submit. onCreate must call initViews before loadIntentData,
 * because loadIntentData reads the intent extras and HomeOrderHolder straight into those views.
 * Server replies come back through onSuccess/onError and picker screens through onActivityResult,
 * each split by request code. All of them update shared fields (orderType, the price doubles, red
 * packet ids and codes, submitting), which submitOrder later turns into the order request.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.AppConfigEntity;
import com.renretec.manicure.entity.AppointmentScheduleEntity;
import com.renretec.manicure.entity.BalanceEntity;
import com.renretec.manicure.entity.CommonAddressEntity;
import com.renretec.manicure.entity.DefaultRedPacketEntity;
import com.renretec.manicure.entity.HomeOrderInfo;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.ItemView;
import com.renretec.manicure.ui.view.OnInputCompleteStatusListener;
import com.renretec.manicure.ui.view.OrderCommitHomeInfoView;
import com.renretec.manicure.ui.view.OrderCommitStoreInfoView;
import com.renretec.manicure.util.HomeOrderHolder;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.KeyValue;
import com.renretec.manicure.util.ResultListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 */
public class OrderCommitActivity extends BaseActivity implements View.OnClickListener, ResultListener, com.renretec.manicure.util.ResultListener, OnInputCompleteStatusListener{

    public static final String TAG = OrderCommitActivity.class.getSimpleName();

    private StoreInfo storeInfo;
    private ShopGoodsEntity.ShopGoods goodsInfo;
    private OrderCommitStoreInfoView storeInfoView;
    OrderCommitHomeInfoView homeInfoView;
    private ImageView storeTabIcon;
    private ImageView homeTabIcon;
    private EditText remarkEdit;
    private CircleImageView2 storeLogoView;
    private TextView storeNameText;
    private View discountLayout;
    private ImageView goodsImage;
    private TextView goodsTitleText;
    private TextView goodsPriceText;
    private ItemView platformRedItem;
    private ItemView shopRedItem;
    private ItemView totalMoneyView;
    private View clearSelectionLayout;
    private ImageView clearSelectionIcon;
    private View balanceLayout;
    private ImageView balanceIcon;
    private Button submitButton;
    private String platformRedCode, shopRedCode;
    private String orderId, subscribeId;
    private OrderPlaceEntity orderResult;
    private InputMethodHelper appointmentHelper;
    /**
     * Set for the whole time the add_to_order request is in flight. It blocks a second submit and
     * freezes the balance and default-option toggles; it is reset in both onSuccess and onError
     * for request 170001.
     */
    private boolean submitting;
    /**
     * 1 shows the store form (storeInfoView), 2 shows the home form (homeInfoView). It picks the
     * contact source, the subscribe time source, the "mode" request parameter and how the service
     * charge is added.
     */
    private int orderType;
    /**
     * discountPrice is the base amount (goods price, plus the service charge for orderType 2 at
     * load time). payPrice is that base minus both red packets and otherDiscount. Every
     * recomputation starts again from discountPrice, so earlier deductions are not subtracted
     * twice.
     */
    private double discountPrice, payPrice, otherDiscount;
    private TextView totalText;//费用合计
    private View subscribeTypeLayout;
    private TextView subscribeTypeText;
    private View storeTabLayout;
    private View homeTabLayout;
    
    private boolean isHomeOrder;
    private HomeOrderInfo homeOrderInfo;
    /**
     * Only the first tab tap opens the confirm dialog; later taps switch tabs directly.
     */
    private boolean dialogShown;
    /**
     * balanceToggled is what submitOrder and the red packet items check. balanceChecked remembers
     * the choice so selectStoreTab can apply it again, and defaultChecked marks the opposite
     * "clear selection" option as active.
     */
    private boolean balanceChecked;
    private boolean balanceToggled = false;
    private boolean defaultChecked = true;
    /**
     * -1 means no packet chosen. The code tests for "> 0", so a picker result of 0 also counts as
     * none, both for the balance lock and for building red_list.
     */
    private int platformRedId = -1;
    private int shopRedId = -1;
    private double platformRedPrice = 0;
    private double shopRedPrice = 0;
    /**
     * Number of days ahead that a common-store home order must be booked. It stays 0 until the
     * app_config reply (180012) arrives.
     */
    private int homeOrderDelayDay;
    
    
    /**
     * Epoch millis of the slot picked in the time selector. 0 means nothing was picked here, and
     * the submit check then falls back to the date stored in HomeOrderHolder.
     */
    private long selectedMillis = 0;
    

    /**
     * Truncates a date to local midnight in the default time zone and returns epoch seconds, so
     * two dates can be compared by calendar day alone. For example, any time on the same day as
     * 00:00 maps to that midnight's seconds, and the submit check compares those values.
     */
    public static int getDayStartSeconds(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }
    
    /**
     * orderType 0 uses the home cover title and any other value uses the store cover title. The
     * title is set after show(), on the dialog that is already showing, and the listener gets the
     * dialog and the type.
     */
    private void showPayConfirmDialog(int orderType) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(new OrderConfirmDialogListener(this, dialog, orderType));
        dialog.show();
        if (orderType == 0)
            dialog.setTitle(getString(R.string.home_order_cover));
        else
            dialog.setTitle(getString(R.string.store_order_cover));
    }

    /**
     * Opens the payment-method screen with the placed order's title, price, saving, payment time
     * left, id and the user's balance. It uses request 606; onActivityResult finishes this screen
     * when that screen returns RESULT_OK.
     */
    private void startPayStyleSelect(String goodTitle, String money, double save, int payTime, String orderId, float my_ye) {
        Intent intent = new Intent(OrderCommitActivity.this, PayStyleSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_order_name", goodTitle);
        bundle.putString("total_price", money);
        bundle.putDouble("save_pay", save);
        bundle.putInt("bundle_pay_time", payTime);
        bundle.putFloat("my_ye", my_ye);
        bundle.putString("order_id", orderId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 606);
    }

    /**
     * Used when the balance option was toggled at submit. It forwards both the order id and the
     * first item's subscribeId saved from the submit reply.
     */
    private void startAppointmentResult(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("subscribe_id", subscribeId);
        Intent intent = new Intent(this, AppointmentResultActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 402);
    }

    /**
     * Converts the raw balance by multiplying it by 0.01; for example 12345 becomes 123.45. The
     * payment screen opens whether the call worked or not; on any error or a code other than 1 it
     * gets a balance of 0.
     */
    private void handleBalanceResponse(String response) {
        BalanceEntity result = new BalanceEntity(response);
        if (ErrorHandler.handleErrorCode(this, result.code, result.message) && result.code == 1) {
            float my_ye = (float) result.balance * 0.01f;
            startPayStyleSelect(orderResult.orderTitle, orderResult.orderPrice, orderResult.savePrice, orderResult.payTimeLeft, orderResult.orderId, my_ye);
        } else {
            startPayStyleSelect(orderResult.orderTitle, orderResult.orderPrice, orderResult.savePrice, orderResult.payTimeLeft, orderResult.orderId, 0f);
        }
    }

    /**
     * Reads the store and goods from the intent and picks the order type. A common-list entry
     * forces a home order and fetches the default address. Otherwise storeInfo.isSubscribe 1 or 2
     * fixes the type label, and HomeOrderHolder says whether an earlier home order is being
     * resumed. It then sets the starting price and header views.
     */
    private void loadIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        storeInfo = (StoreInfo) bundle.getSerializable("bundle_storeinfo");
        goodsInfo = (ShopGoodsEntity.ShopGoods) bundle.getSerializable("bundle_goodsinfo");
        // This is read before any branch uses it; a common-list entry skips HomeOrderHolder
        // entirely, so isHomeOrder stays false there.
        isFromCommonList = bundle.getBoolean("is_from_common_list");
        // The delay-day config loads asynchronously. Until the reply arrives, homeOrderDelayDay is
        // 0 for both the time picker and the submit-day check.
        if(storeInfo.isCommonStore==1){
            requestAppConfig();
        }
        if (isFromCommonList) {
            subscribeTypeLayout.setVisibility(View.GONE);
            subscribeTypeText.setVisibility(View.VISIBLE);
            subscribeTypeText.setText("预约上门");
            orderType = 2;
            requestDefaultAddress();
            submitButton.setEnabled(homeInfoView.isInputComplete());
        } else {
            // For values other than 1 and 2 the type chooser layout stays visible, so the user
            // picks the tab.
            int subcribeType = storeInfo.isSubscribe;
            if (subcribeType == 1) {
                subscribeTypeLayout.setVisibility(View.GONE);
                subscribeTypeText.setVisibility(View.VISIBLE);
                subscribeTypeText.setText("预约到店");
            } else if (subcribeType == 2) {
                subscribeTypeLayout.setVisibility(View.GONE);
                subscribeTypeText.setVisibility(View.VISIBLE);
                subscribeTypeText.setText("预约上门");
                submitButton.setEnabled(homeInfoView.isInputComplete());
            }
            // Only store-capable setups bring back the saved store form input (saved again on a
            // successful store order).
            if (subcribeType != 2)
                storeInfoView.restoreInput();
    
            homeOrderInfo = HomeOrderHolder.getInstance().order;
            isHomeOrder = homeOrderInfo.isHome;
            // For example, isSubscribe 1 with a resumed home order still yields 2, because
            // isHomeOrder wins.
            orderType = isHomeOrder || subcribeType == 2 ? 2 : 1;
    
            // A resumed home order already carries its address, so the default address is fetched
            // only when the store is not store-only and no home order is being resumed.
            if (subcribeType != 1 && !isHomeOrder) {
                requestDefaultAddress();
            }
        }
        if (orderType == 2) {
            if (isHomeOrder) {
                // 需要还原选择
                homeInfoView.setOrderInfoData(homeOrderInfo);
                remarkEdit.setText(homeOrderInfo.remark);
                Logger.log("================================");
                Logger.log(homeOrderInfo.addressInfo.address);
                Logger.log("================================");
            }
            // A resumed home order keeps its preset address and time, so the home form is made
            // non-clickable for it.
            homeInfoView.setClickable(!isHomeOrder);
            // The icons are crossed on purpose across the code: storeTabIcon selected goes with
            // orderType 2 and homeTabIcon selected with orderType 1. Keep selectHomeTab and
            // selectStoreTab consistent with this.
            storeTabIcon.setSelected(true);
            // The balance option is hidden for home orders.
            balanceLayout.setVisibility(View.GONE);
            homeInfoView.setVisibility(View.VISIBLE);
            storeInfoView.setVisibility(View.GONE);
        } else if (orderType == 1) {
            homeTabIcon.setSelected(true);
            storeInfoView.setAddress(storeInfo.storeAddress);
            storeInfoView.setVisibility(View.VISIBLE);
            homeInfoView.setVisibility(View.GONE);
        }
        // An empty price is stored back into goodsInfo as "0", so the later display and the
        // submitted order_price read "0" as well.
        if(TextUtils.isEmpty(goodsInfo.discountPrice)){
            goodsInfo.discountPrice = "0";
        }
        // Example: a discountPrice of "88" with serviceCharge 20 on a home order gives 108 for
        // both payPrice and discountPrice. If parsing fails, the fields keep their previous values
        // (0 on first load).
        try{
            discountPrice = Double.parseDouble(goodsInfo.discountPrice);
            payPrice = discountPrice;
            if(orderType == 2){
                payPrice = discountPrice + storeInfo.serviceCharge;
                discountPrice = payPrice;
            }
        }catch(NumberFormatException e){}
        //查询网店推荐红包
        if(AccountManager.getInstance(OrderCommitActivity.this).isLoggedIn()){
            requestRecommendedRedPacket();
        }
        totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) discountPrice));
        totalText.setText("￥ "+NavUtils.formatTwoDecimals((float) discountPrice));
        if(!TextUtils.isEmpty(storeInfo.storeLogo)){
            loadImage(storeLogoView, storeInfo.storeLogo, R.drawable.ic_default_image_small);
        }
        if (!TextUtils.isEmpty(storeInfo.storeName))
            storeNameText.setText(storeInfo.storeName);
        // Only the first image of the goods is shown, at its reported width and height.
        if(goodsInfo.goodsInfo!=null&&goodsInfo.goodsInfo.imageList!=null&&goodsInfo.goodsInfo.imageList.size()>0){
            ImageInfo imgInfo = goodsInfo.goodsInfo.imageList.get(0);
            loadImageSized(goodsImage, imgInfo.imageId, imgInfo.width, imgInfo.height);
        }
        goodsTitleText.setText(goodsInfo.title);
        goodsPriceText.setText("￥"+ (TextUtils.isEmpty(goodsInfo.discountPrice)?"0":goodsInfo.discountPrice));
        
        
    }

    /**
     * The reply (140013) may preselect a shop packet, a platform packet or both, and updates the
     * totals.
     */
    private void requestRecommendedRedPacket(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("store_id",""+storeInfo.id);
        params.put("goods_id",""+goodsInfo.id);
        BaseRequest.create(this)
                .setUrl("https://mapp.nailshop.example/mapi/get_recommended_red_packet")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(140013)
                .setListener(this)
                .execute();
    }

    /** 恢复默认选项，取消余额支付选中 **/
    private void clearCheckedState() {
        // Does nothing while submitting or when the default option is already active. The balance
        // choice is remembered as off only for store orders, so a home-tab switch leaves
        // balanceChecked set for selectStoreTab to apply again.
        if (submitting || defaultChecked) return;
        defaultChecked = true;
        clearSelectionIcon.setImageResource(R.drawable.selected);
        balanceToggled = false;
        balanceIcon.setImageResource(R.drawable.select);
        if(orderType == 1){
            balanceChecked = false;
        }
    }

    private void setBalanceChecked() {
        // Balance and red packets exclude each other: with any packet chosen, a hint toast is
        // shown and nothing changes. The red item clicks apply the reverse rule through
        // balanceToggled.
        if (submitting) return;
        if (platformRedId > 0 || shopRedId > 0) {
            NavUtils.showResourceToast(this, R.string.pay_choice_hint);
            return;
        }
        if (!balanceToggled) {
            balanceChecked = true;
            balanceToggled = true;
            balanceIcon.setImageResource(R.drawable.selected);
            defaultChecked = false;
            clearSelectionIcon.setImageResource(R.drawable.select);
        }
    }

    /**
     * Switches to orderType 2, hides the balance option and drops an active balance toggle back to
     * the default option. The submit button then follows the home form's completeness.
     */
    final void selectHomeTab() {
        submitButton.setEnabled(homeInfoView.isInputComplete());
        orderType = 2;
        storeInfoView.setVisibility(View.GONE);
        homeInfoView.setVisibility(View.VISIBLE);
        storeTabIcon.setSelected(true);
        homeTabIcon.setSelected(false);
        balanceLayout.setVisibility(View.GONE);
        if (!defaultChecked) clearCheckedState();
    }

    /**
     * Switches to orderType 1, shows the balance option and applies the balance toggle again if it
     * was chosen before. The submit button now follows the store form's completeness.
     */
    final void selectStoreTab() {
        submitButton.setEnabled(storeInfoView.isInputComplete());
        storeInfoView.setVisibility(View.VISIBLE);
        storeInfoView.setAddress(storeInfo.storeAddress);
        homeInfoView.setVisibility(View.GONE);
        orderType = 1;
        storeTabIcon.setSelected(false);
        homeTabIcon.setSelected(true);
        balanceLayout.setVisibility(View.VISIBLE);
        if (balanceChecked) setBalanceChecked();
    }

    /**
     * Stores with storeType 1 fetch a weekly timetable (180011) and open the picker from the
     * reply. Others get a schedule built here from the goods' own start and end times, with no day
     * entries, tagged store type 0. Both paths open the picker with request 605.
     */
    final void requestSelectTime() {
        Logger.log("requestSelectTime:"+storeInfo.storeType);
        if (storeInfo.storeType == 1) {
            showLoadingDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("store_id", "" + storeInfo.id);
            BaseRequest.create(OrderCommitActivity.this)
                .setUrl("https://mapp.nailshop.example/mapi/timeplan/week")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(180011)
                .setListener(OrderCommitActivity.this)
                .execute();
        } else {
            // Hides the soft keyboard for the remark field before the picker opens.
            appointmentHelper.hideKeyboard(remarkEdit);
            AppointmentScheduleEntity entity = new AppointmentScheduleEntity();
            String start = "";
            String end = "";
            
            // Home orders use the home-visit opening hours, store orders the in-store hours.
            if(orderType==2){
                start = goodsInfo.storeSubConf.subscribeStarttimeHome;
                end = goodsInfo.storeSubConf.subscribeEndtimeHome;
            }else{
                start = goodsInfo.storeSubConf.subscribeStarttime;
                end = goodsInfo.storeSubConf.subscribeEndtime;
            }
            Logger.log(goodsInfo.storeSubConf.subscribeStarttimeHome+goodsInfo.storeSubConf.subscribeEndtimeHome);
            Logger.log(goodsInfo.storeSubConf.subscribeStarttime+goodsInfo.storeSubConf.subscribeEndtime);
            entity.serviceTimeBegin = parseHourOfTime(start);
            entity.serviceTimeEnd = parseHourOfTime(end);
            entity.daySchedules = new ArrayList<>();
            Bundle b = new Bundle();
            b.putSerializable("bundle_data_key", entity);
            b.putInt("bundle_store_type_key", 0);
            b.putInt("bundle_order_type_key", orderType);
            // The delay days are passed only for home orders at a common store; this matches the
            // submit-time day check.
            if(orderType==2&&storeInfo.isCommonStore==1){
                b.putInt("bundle_home_order_delay_day", homeOrderDelayDay);
            }
            NavUtils.startActivityForResultWithBundle(this, AppointmentTimeSelectActivity.class, 605, b);
        }
    }

    /**
     * Builds the add_to_order request from the visible form. Contact, address and time come from
     * the form matching orderType; the red_list holds the chosen packets. The reply arrives as
     * OrderPlaceEntity under 170001. submitting is set first so repeated taps and the toggles are
     * ignored until that reply or an error.
     */
    private void submitOrder() {
        submitting = true;
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        String number ;
        // The phone is sent under two keys, mobilephone and mobile_phone.
        number = getContactPhone() ;
        params.put("mobilephone", number);
        params.put("order_price", String.valueOf(goodsInfo.discountPrice));
        params.put("goods_list", "subscribe_1_1");
        params.put("username", getContactName());
        params.put("mobile_phone", number);
        // The subscribe time is sent with a fixed +0800 offset appended.
        params.put("subscribe_time", getSubscribeTime() + "+0800");
        // Home orders send the chosen address text, coordinates and address id with mode 2. Store
        // orders send mode 0 when the balance option is toggled and 1 otherwise.
        if (orderType == 2) {
            params.put("subscribe_address", homeInfoView.getAddressInfo().address);
            params.put("mode", "2");
            params.put("subscribe_point_longitude", "" + homeInfoView.getAddressInfo().lon);
            params.put("subscribe_point_latitude", "" + homeInfoView.getAddressInfo().lat);
            params.put("id", "" + homeInfoView.getAddressID());
        } else if (orderType == 1) {
            if ( balanceToggled) {
                params.put("mode", "0");
            } else {
                params.put("mode", "1");
            }
        }
        String remark = remarkEdit.getText().toString();
        if (!TextUtils.isEmpty(remark))
            params.put("user_description", remark);
        params.put("store_id", String.valueOf(storeInfo.id));
        params.put("goods_id", String.valueOf(goodsInfo.id));
        // Joins the chosen packets as code_id pairs separated by a comma, platform first. For
        // example, platform "A"/5 and shop "B"/7 give "A_5,B_7", and only a shop packet gives
        // "B_7". A packet counts only with both a non-empty code and an id above 0.
        String redList = "";
        if(!TextUtils.isEmpty(platformRedCode)&&platformRedId>0){
            redList += platformRedCode+"_"+platformRedId;
        }
        if(!TextUtils.isEmpty(shopRedCode)&&shopRedId>0){
            redList += redList.length()>=1?",":"";
            redList += shopRedCode +"_"+shopRedId; 
        }
        if(!TextUtils.isEmpty(redList)){
            params.put("red_list", redList);
        }
        BaseRequest.create(OrderCommitActivity.this).setMethod("post").setUrl("https://secure.nailshop.example/api/add_to_order").putParams(params).setRequestCode(170001).setResponseClass(OrderPlaceEntity.class).setListener(this).execute();
        Logger.logMap(params);
    }

    /**
     * Shown for the home-order reply code 700101. It has only a confirm button, labelled with the
     * call-store text.
     */
    private void showOrderFailedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(new OrderCancelDialogListener(this, dialog));
        dialog.show();
        dialog.setConfirmText(getString(R.string.call_store));
        dialog.hideCancelButton();
        dialog.setTitle(getString(R.string.order_failed_title));
    }

    /**
     * Runs on every onResume so the "N available" counts stay current after returning from other
     * screens. red_type 0 reports under 160011 (shop item) and red_type 1 under 160010 (platform
     * item). Each asks for the first page of up to 20 usable packets for this store and goods, and
     * passes orderId, which stays null until an order has been placed.
     */
    private void requestUserRedPackets(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("page", "0");//页码
        params.put("page_size", "20");//每页个数
        params.put("store_id", ""+storeInfo.id);//门店id
        params.put("red_status", "1");//1查询可用
        params.put("red_type", "0");
        params.put("order_id", orderId);//订单ID
        params.put("goods_id", ""+goodsInfo.id);//商品ID
        BaseRequest.create(OrderCommitActivity.this)
            .setUrl("https://mapp.nailshop.example/mapi/get_user_red_packets")
            .setMethod("post")
            .putParams(params)
            .setRequestCode(160011)
            .setListener(this)
            .execute();
        
        Map<String,String> params1 = new HashMap<String,String>();
        params1.put("page", "0");//页码
        params1.put("page_size", "20");//每页个数
        params1.put("store_id", ""+storeInfo.id);//门店id
        params1.put("red_status", "1");//1查询可用
        params1.put("red_type", "1");
        params1.put("order_id", orderId);//订单ID
        params1.put("goods_id", ""+goodsInfo.id);//商品ID
        BaseRequest.create(OrderCommitActivity.this)
            .setUrl("https://mapp.nailshop.example/mapi/get_user_red_packets")
            .setMethod("post")
            .putParams(params1)
            .setRequestCode(160010)
            .setListener(this)
            .execute();
    }
    
    /**
     * Fetches the user's balance after an order is placed without the balance option. Both the
     * success path (200502) and the error path end by opening the payment screen.
     */
    private void requestBalance() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        BaseRequest.create(OrderCommitActivity.this)
            .setUrl("https://mapp.nailshop.example/api/finance/user/balance")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(200502)
            .setListener(this)
            .execute();
    }

    /**
     * The reply (180012) supplies homeOrderDelayDay.
     */
    private void requestAppConfig() {
        BaseRequest.create(OrderCommitActivity.this).setUrl("https://mapp.nailshop.example/mapi/app_config").setMethod("post").setRequestCode(180012).setListener(this).execute();
    }

    @Override
    public void onError(int errorCode, int requestCode, String jsonString) {
        dismissLoadingDialog();
        if (finished) return;
        dismissLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.error_load_not_available);
        } else {
            NavUtils.showResourceToast(this, R.string.error_service_access);
        }
        switch (requestCode) {
            case 170001:
                submitting = false;
                break;
            case 180011:
                NavUtils.showResourceToast(this,R.string.error_data_load);
                
                break;        
            case 200502:
                dismissLoadingDialog();
                startPayStyleSelect(orderResult.orderTitle, orderResult.orderPrice, orderResult.savePrice, orderResult.payTimeLeft, orderResult.orderId, 0f);
                break;
        }
    }

    @Override
    public void onSuccess(int errorCode, int requestCode, String jsonString, String command, Object result) {

        Logger.info(TAG, jsonString);
        dismissLoadingDialog();
        switch (requestCode) {
            case 170001:
                submitting = false;
                orderResult = (OrderPlaceEntity) result;
                // For home orders, reply code 700101 opens the failure dialog and skips the normal
                // success handling.
                if(orderType == 2 && orderResult.code ==  700101){
                    showOrderFailedDialog();
                    break;
                }
                // handleErrorCode decides success. On success, the order id and the first item's
                // id are kept for the result screen, and a store order saves its form for
                // restoreInput next time. The flow then goes to the result screen if the balance
                // option was toggled, or to the balance lookup and payment otherwise.
                if (ErrorHandler.handleErrorCode(this, orderResult.code, orderResult.message)) {
                    if (!TextUtils.isEmpty(orderResult.orderId)) {
                        orderId = orderResult.orderId;
                        subscribeId = orderResult.itemList.get(0).itemId;
                    }
                    if (orderType == 1) {
                        storeInfoView.saveInput();
                    }
                    if (balanceToggled) {
                        startAppointmentResult(orderId);
                    } else {
                        requestBalance();
                    }
                }else if(orderResult!=null&&700001 == orderResult.code){
                    homeInfoView.setArriveTimeItemClickable(true);
                }
                break;        
            // Builds the timetable from the raw reply, tagged store type 1, and opens the same
            // picker as the local path.
            case 180011:{
                Logger.info("tester", jsonString);
                AppointmentScheduleEntity entityOne = new AppointmentScheduleEntity(jsonString);
                Bundle forward =new  Bundle();
                forward.putSerializable("bundle_data_key", entityOne);
                forward.putInt("bundle_store_type_key", 1);
                forward.putInt("bundle_order_type_key", orderType);
                if(orderType==2&&storeInfo.isCommonStore==1){
                    forward.putInt("bundle_home_order_delay_day", homeOrderDelayDay);
                }
                NavUtils.startActivityForResultWithBundle(OrderCommitActivity.this, AppointmentTimeSelectActivity.class, 605, forward);
                break;
            }
             
            case 180012:
                AppConfigEntity config = new AppConfigEntity(jsonString);
                homeOrderDelayDay = config.subscribeTimeControl;
                Logger.log("mHomeOrderDelayDay:    "+config.subscribeTimeControl);
                break;
            case 200502:
                dismissLoadingDialog();
                handleBalanceResponse(jsonString);
                break;

            // Applies each recommended packet with a non-zero id: redType 0 becomes the shop
            // packet and any other type the platform packet. Each one recomputes payPrice from
            // discountPrice. Example: 108 - 10 shop - 20 platform = 78. The shown total is clamped
            // at 0, but payPrice itself keeps any negative value here. The items show the packet
            // value truncated to an int.
            case 140013://红包推荐结果
                Logger.info(TAG, "选中默认红包:" + jsonString);
                DefaultRedPacketEntity notUseRedEntity = new DefaultRedPacketEntity(jsonString);
                if(notUseRedEntity!=null && notUseRedEntity.redPacketList!=null){
                    for(DefaultRedPacketEntity.RedPacket redPacket :notUseRedEntity.redPacketList){
                        if(redPacket.redId!=0){
                            if(redPacket.redType==0){
                                shopRedPrice = redPacket.redValue;
                                shopRedId = redPacket.redId;
                                shopRedCode = redPacket.redCode+"";
                                payPrice = discountPrice - shopRedPrice - platformRedPrice - otherDiscount;
                                shopRedItem.setContentColor(getResources().getColor(R.color.txt_label_green));
                                shopRedItem.setNegativeMoney(String.valueOf((int)shopRedPrice));
                                float discountPayPrice = (float) Math.max(payPrice, 0);
                                totalMoneyView.setMoney(NavUtils.formatTwoDecimals(discountPayPrice));
                                totalText.setText("￥ "+NavUtils.formatTwoDecimals(discountPayPrice));
                                
                            }else{
                                platformRedPrice = redPacket.redValue;
                                platformRedId = redPacket.redId;
                                platformRedCode = redPacket.redCode+"";
                                payPrice = discountPrice - shopRedPrice - platformRedPrice - otherDiscount;
                                platformRedItem.setContentColor(getResources().getColor(R.color.txt_label_green));
                                platformRedItem.setNegativeMoney(String.valueOf((int)platformRedPrice));
                                float discountPayPrice = (float) Math.max(payPrice, 0);
                                totalMoneyView.setMoney(NavUtils.formatTwoDecimals(discountPayPrice));
                                totalText.setText("￥ "+NavUtils.formatTwoDecimals(discountPayPrice));
                            }
                        }
                    }
                }
                break;
            
            // A count of zero or less shows the no-usable text; otherwise the count is shown with
            // its label.
            case 160010://查看平台红包
                Log.i(TAG, "查看无有平台红包:" + jsonString);
                MyRedPacketEntity notUseEntity = new MyRedPacketEntity(jsonString);
                if(notUseEntity.redTotal <= 0){
                    platformRedItem.getTvNoValid().setVisibility(View.VISIBLE);
                    platformRedItem.getTvNoValid().setText("无可用");
                }else{
                    platformRedItem.getTvNoValid().setVisibility(View.VISIBLE);
                    platformRedItem.getTvNoValid().setText(notUseEntity.redTotal+"张可用");
                }
                break;
            case 160011://查看店铺红包
                Log.i(TAG, "查看无有店铺红包:" + jsonString);
                MyRedPacketEntity notUseShopEntity = new MyRedPacketEntity(jsonString);
                if(notUseShopEntity.redTotal <= 0){
                    shopRedItem.getTvNoValid().setVisibility(View.VISIBLE);    
                    shopRedItem.getTvNoValid().setText("无可用");
                }else{
                    shopRedItem.getTvNoValid().setVisibility(View.VISIBLE);    
                    shopRedItem.getTvNoValid().setText(notUseShopEntity.redTotal+"张可用");
                }
                break;
            
            // Fills the home form with the default address only when handleErrorCode accepts the
            // reply.
            case 170030:
                CommonAddressEntity entity = new CommonAddressEntity(jsonString);
                if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
                    homeInfoView.setAddressInfo(entity);
                }
                break;
        }
    }

    @Override
    public void onResult(KeyValue msg) {
        if("address_delete".equals(msg.getKey())){
            //删除地址
            if((Integer)msg.getValue()==homeInfoView.getAddressID()){
                //删除当前的地址，清空条目
                homeInfoView.setAddressInfo(null);
            }
        }else if ("address_update".equals(msg.getKey())) {
            CommonAddressEntity info = (CommonAddressEntity) msg.getValue();
            if (info != null) {
                if (info.id == homeInfoView.getAddressID()) {
                    homeInfoView.setAddressInfo( info);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Result of the address picker. It fills the home form and refreshes the submit
            // button.
            case 1:
                if(data!=null){
                    CommonAddressEntity result = (CommonAddressEntity) data.getSerializableExtra("bundle_key_addressentity");
                    homeInfoView.setAddressInfo(result);
                    submitButton.setEnabled(homeInfoView.isInputComplete());
                }
                break;
            case 101://登录
                requestRecommendedRedPacket();
                break;
                
            // Platform packet picker result. With is_red_changed false, the previous choice is
            // kept and the total is only recomputed. Here, unlike at load, store orders (type 1)
            // add the service charge. Example: 88 - 20 platform - 0 shop + 10 charge = 78.
            // payPrice is clamped at 0 before display, and the item shows the packet value
            // truncated to an int.
            case 358:// 平台红包
                if (resultCode == RESULT_OK) {
                    boolean isRedchaned = data.getBooleanExtra("is_red_changed", true);
                    if (isRedchaned) {
                        int redPackNumber = data.getIntExtra("red_packet_num", 0);
                        if (redPackNumber > 0) {
                            double tempTxt = data.getDoubleExtra("red_packet_price", 0);
                            platformRedPrice = tempTxt;
                            platformRedId = data.getIntExtra("red_packet_ids", 0);
                            
                            payPrice = discountPrice - platformRedPrice - shopRedPrice - otherDiscount;
                            if (orderType == 1) { // 门店预约
                                payPrice += storeInfo.serviceCharge;
                            }
                            payPrice = Math.max(payPrice, 0);
                            
                            platformRedItem.setContentColor(getResources().getColor(R.color.txt_label_green));
                            platformRedItem.setNegativeMoney(String.valueOf((int)platformRedPrice));
                            totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) payPrice));
                            totalText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                            platformRedCode = data.getStringExtra("red_code");
                        } else {
                            platformRedPrice = 0;
                            platformRedId = -1;
                            payPrice = discountPrice - shopRedPrice - platformRedPrice - otherDiscount;
                            if (orderType == 1) { // 门店预约
                                payPrice += storeInfo.serviceCharge;
                            }
                            payPrice = Math.max(payPrice, 0);
                            platformRedItem.setContentColor(getResources().getColor(R.color.txt_invalid_green));
                            platformRedItem.setContent(R.string.not_use_txt);
                            totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) payPrice));
                            totalText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                            platformRedCode = null;
                        }
                    } else { //保持上一次点击的状态
                        payPrice = discountPrice - platformRedPrice - shopRedPrice - otherDiscount;
                        if (orderType == 1) { // 门店预约
                            payPrice += storeInfo.serviceCharge;
                        }
                        payPrice = Math.max(payPrice, 0);
                        platformRedItem.setContentColor(getResources().getColor(R.color.txt_label_green));
                        platformRedItem.setNegativeMoney(String.valueOf((int)platformRedPrice));
                        totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) payPrice));
                        totalText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                    }
                }
                break;
                
            // Shop packet picker result. It mirrors the platform case, with the values stored in
            // the shop fields.
            case 359:// 商户红包
                if (resultCode == RESULT_OK) { 
                    boolean isRedchaned = data.getBooleanExtra("is_red_changed", true);
                    if (isRedchaned) {
                        int redPackNumber = data.getIntExtra("red_packet_num", 0);
                        if (redPackNumber > 0) {
                            double tempTxt = data.getDoubleExtra("red_packet_price", 0);
                            shopRedPrice = tempTxt;
                            shopRedId = data.getIntExtra("red_packet_ids", 0);
    
                            payPrice = discountPrice - shopRedPrice - platformRedPrice - otherDiscount;
                            if (orderType == 1) { // 门店预约
                                payPrice += storeInfo.serviceCharge;
                            }
                            payPrice = Math.max(payPrice, 0);
                            shopRedItem.setContentColor(getResources().getColor(R.color.txt_label_green));
                            shopRedItem.setNegativeMoney(String.valueOf((int)shopRedPrice));
                            totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) payPrice));
                            totalText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                            shopRedCode = data.getStringExtra("red_code");
                        } else {
                            shopRedPrice = 0;
                            shopRedId = -1;
                            payPrice = discountPrice - shopRedPrice - platformRedPrice - otherDiscount;
                            if (orderType == 1) { // 门店预约
                                payPrice += storeInfo.serviceCharge;
                            }
                            payPrice = Math.max(payPrice, 0);
                            shopRedItem.setContentColor(getResources().getColor(R.color.txt_invalid_green));
                            shopRedItem.setContent(R.string.not_use_txt);
                            totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) payPrice));
                            totalText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                            shopRedCode = null;
                        }
                    } else {
                        payPrice = discountPrice - shopRedPrice - platformRedPrice - otherDiscount;
                        if (orderType == 1) { // 门店预约
                            payPrice += storeInfo.serviceCharge;
                        }
                        payPrice = Math.max(payPrice, 0);
                        shopRedItem.setContentColor(getResources().getColor(R.color.txt_label_green));
                        shopRedItem.setNegativeMoney(String.valueOf((int)shopRedPrice));
                        totalMoneyView.setMoney(NavUtils.formatTwoDecimals((float) payPrice));
                        totalText.setText("￥ " + NavUtils.formatTwoDecimals((float) payPrice));
                    }
                }
                break;
            // RESULT_OK from request 408 submits the order straight away.
            case 408:
                submitOrder();
                break;
            // Time picker result. The hour is zero-padded both for display and for the order time.
            // Example: hour 9 gives "09:00" on screen and date + " 09:00:00" for the request,
            // while hour 14 gives "14:00" and "14:00:00". The selected millis is kept for the
            // submit-day check.
            case 605: {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String date = bundle.getString("bundle_date_key");
                        int hour = bundle.getInt("bundle_hour_key");
                        String week = bundle.getString("bundle_week_key");
                        String monthDay = bundle.getString("bundle_monthday_key");
                        selectedMillis = bundle.getLong("bundle_millis_key");
                        String hourText = hour < 10 ? "0" + hour + ":00" : hour + ":00";
                        String orderTime = date + " " + (hour < 10 ? "0" + hour + ":00:00" : hour + ":00:00");
                        String displayTime = monthDay + " " + week + " " + hourText;
                        if (orderType == 2) {
                            homeInfoView.setData(displayTime, orderTime);
                            submitButton.setEnabled(homeInfoView.isInputComplete());
                        } else {
                            storeInfoView.setData(displayTime, orderTime);
                            submitButton.setEnabled(storeInfoView.isInputComplete());
                        }
                    }
                }
                break;
            }
            // Returning from payment with RESULT_OK closes this screen.
            case 606:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tap on either tab only opens the confirm dialog and sets dialogShown;
            // later taps switch directly. The store_tab_layout tap moves to orderType 2 through
            // selectHomeTab, and the home_tab_layout tap to orderType 1 through selectStoreTab.
            // Taps on the tab that is already selected are ignored.
            case R.id.store_tab_layout:
                if (!storeTabIcon.isSelected()) {
                    if (!dialogShown) {
                        dialogShown = true;
                        showPayConfirmDialog(1);
                    } else {
                        selectHomeTab();
                    }
                }
                break;
            case R.id.home_tab_layout:
                if (!homeTabIcon.isSelected()) {
                    if (!dialogShown) {
                        dialogShown = true;
                        showPayConfirmDialog(0);
                    } else {
                        selectStoreTab();
                    }
                }
                break;
            case R.id.arrive_time_item:
                requestSelectTime();
                break;
            case R.id.submit_btn:
                // Connectivity is checked before anything else, so offline taps never set
                // submitting.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    NavUtils.showResourceToast(this, R.string.error_load_not_available);
                    return;
                }
                if (!submitting) {
                    // For common stores the chosen day must not be earlier than today plus
                    // homeOrderDelayDay, compared by calendar day. Example: with a delay of 1, a
                    // slot later today is rejected and any slot tomorrow passes. A rejected slot
                    // makes the time item clickable again and nothing is sent.
                    if(storeInfo.isCommonStore==1){
                        //首先判断是否是常见门店
                        long millis = selectedMillis==0?HomeOrderHolder.getInstance().order.dateMillis:selectedMillis;
                        Date homeOrderSelectDate = new Date(millis);
                        Date currentDate = new Date(System.currentTimeMillis()+(86400000L *homeOrderDelayDay));
                        Logger.log(homeOrderDelayDay+"mHomeOrderDelayDay");
                        if(getDayStartSeconds(homeOrderSelectDate)<getDayStartSeconds(currentDate)){
                            Toast.makeText(this, "当前时间不可预约，请选择后一天的可预约时间！", Toast.LENGTH_SHORT).show();
                            homeInfoView.setArriveTimeItemClickable(true);
                            break;
                        }
                    }
                    submitOrder();
                }
                break;
            // The red packet pickers need a login (request 101, which refetches the
            // recommendation) and are blocked while the balance option is toggled. The current id
            // is passed along, and the picker result arrives as 358 (platform) or 359 (shop).
            case R.id.platform_red_item:
                if(!AccountManager.getInstance(this).isLoggedIn()){
                    //去登录
                    NavUtils.startActivityForResultGuarded(this,XiumjLoginActivity.class,101);
                    return;
                }
                //查看余额选中状态后
                if(balanceToggled){
                    NavUtils.showResourceToast(this, R.string.pay_choice_hint);
                    return;
                }
                //跳转到平台红包选择页
                Bundle bundle = new  Bundle();
                String  storeId = String.valueOf(storeInfo.id);
                bundle.putString("store_id", TextUtils.isEmpty(storeId) ? "," : storeId);
                bundle.putString("envelope_type", "plat");
                bundle.putInt("red_id", platformRedId);
                bundle.putString("goods_id", String.valueOf(goodsInfo.id));
                bundle.putBoolean("is_support_store_id", goodsInfo.goodsRedStatus == 1?true:false);
                NavUtils.startActivityForResultWithBundle(OrderCommitActivity.this,UseRedEnvelopesActivity.class,358, bundle);
                break;
            case R.id.shop_red_item:
                if(!AccountManager.getInstance(this).isLoggedIn()){
                    //去登录
                    NavUtils.startActivityForResultGuarded(this,XiumjLoginActivity.class,101);
                    return;
                }
                //查看余额选中状态后
                if(balanceToggled){
                    NavUtils.showResourceToast(this, R.string.pay_choice_hint);
                    return;
                }
                //跳转到商户我的红包页(标签是商户红包)
                Bundle mbundle = new Bundle();
                String  mstr = String.valueOf(storeInfo.id);
                mbundle.putString("store_id", TextUtils.isEmpty(mstr) ? "," : mstr);
                mbundle.putString("envelope_type", "shop");
                mbundle.putInt("red_id", shopRedId);
                mbundle.putString("goods_id", String.valueOf(goodsInfo.id));
                mbundle.putBoolean("is_support_store_id", goodsInfo.goodsRedStatus == 1?true:false);
                NavUtils.startActivityForResultWithBundle(OrderCommitActivity.this,UseRedEnvelopesActivity.class,359, mbundle);
                break;
            case R.id.clear_selection_layout:
                clearCheckedState();
                break;
            case R.id.balance_layout:
                setBalanceChecked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_commit);
        ResultListenerRegistry.getInstance().addListener(this);
        setTitleText(R.string.order_commit_title);
        appointmentHelper = InputMethodHelper.getInstance(this);
        initViews();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        ResultListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return OrderCommitActivity.class.getSimpleName();
    }

    

    /**
     * Taken from the intent in loadIntentData; when true, the order is fixed as a home order and
     * HomeOrderHolder is not read.
     */
    boolean isFromCommonList;
    @Override
    protected void initViews() {
        storeInfoView = (OrderCommitStoreInfoView) findViewById(R.id.order_commit_storeinfo_view);
        homeInfoView = (OrderCommitHomeInfoView) findViewById(R.id.order_commit_homeinfo_view);
        storeInfoView.setArriveTimeItemClickListener(arriveTimeListener);
        homeInfoView.setArriveTimeItemClickListener(arriveTimeListener);
        homeInfoView.setmAddressInfoViewClickListener(addressClickListener);
        homeInfoView.setOnInputCompleteStatusListener(this);
        storeInfoView.setOnInputCompleteStatusListener(this);
        
        subscribeTypeLayout = findViewById(R.id.subscribe_type_layout);
        subscribeTypeText = (TextView) findViewById(R.id.subscribe_type_text);
        storeTabLayout = findViewById(R.id.store_tab_layout);
        homeTabLayout = findViewById(R.id.home_tab_layout);
        storeTabIcon = (ImageView) findViewById(R.id.store_tab_icon);
        homeTabIcon = (ImageView) findViewById(R.id.home_tab_icon);
        storeTabLayout.setOnClickListener(this);
        homeTabLayout.setOnClickListener(this);

        remarkEdit = (EditText) findViewById(R.id.appointment_input_txt);
        remarkEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

        storeLogoView = (CircleImageView2) findViewById(R.id.storelogo_img);
        storeLogoView.setBorderColor(Color.TRANSPARENT);
        storeNameText = (TextView) findViewById(R.id.store_name_txt);
        discountLayout = findViewById(R.id.decoration_layout);
        goodsImage = (ImageView) findViewById(R.id.goods_img);
        goodsTitleText = (TextView) findViewById(R.id.goods_title_txt);
        goodsPriceText = (TextView) findViewById(R.id.goods_price_txt);
        platformRedItem = (ItemView) findViewById(R.id.platform_red_item);
        shopRedItem = (ItemView) findViewById(R.id.shop_red_item);
        totalMoneyView = (ItemView) findViewById(R.id.total_money);
        clearSelectionLayout = findViewById(R.id.clear_selection_layout);
        clearSelectionIcon = (ImageView) findViewById(R.id.clear_selection_icon);
        balanceLayout = findViewById(R.id.balance_layout);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        platformRedItem.setOnClickListener(this);
        shopRedItem.setOnClickListener(this);
        clearSelectionLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        platformRedItem.setContent(R.string.not_use_txt);
        shopRedItem.setContent(R.string.not_use_txt);
        totalText = (TextView) findViewById(R.id.total_price_txt);
    }

    /**
     * Built during field initialisation, before onCreate, with this activity passed in. initViews
     * then gives the same listener instance to both info views.
     */
    private View.OnClickListener arriveTimeListener = new OrderSubmitClickListener(this);
    private View.OnClickListener addressClickListener = new AddressSelectClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        requestUserRedPackets();
    }
    
    
    public String getContactPhone(){
        // Store orders take the phone typed into the store form, and home orders take it from the
        // chosen address.
        return orderType == 1? storeInfoView.getPhoneNumber():homeInfoView.getAddressInfo().phone;
    }
    
    public String getContactName(){
        return orderType == 1? storeInfoView.getName():homeInfoView.getAddressInfo().name;
    }
    
    /**
     * Turns an "HH:MM" opening time into a whole hour, moving up by one when the minutes are not
     * "00" (hour 23 stays 23). Examples: "09:30" gives 10, "09:00" gives 9, "23:30" gives 23, and
     * "12" with no minutes gives 13. Null, empty or one-character input gives 0. Non-digit hours
     * make Integer.valueOf throw NumberFormatException.
     */
    public int parseHourOfTime(String time) {
        int hour = 0;
        if (!TextUtils.isEmpty(time) && time.length() >= 2) {
            String minutes = time.length() >= 5 ? time.substring(3, 5) : "";
            String hourDigits = time.substring(0, 2);
            hour = Integer.valueOf(hourDigits.startsWith("0") ? hourDigits.substring(1, 2) : hourDigits);
            hour = "00".equals(minutes) || hour == 23 ? hour : hour + 1;
        }
        return hour;
    }
    
    public String getSubscribeTime() {
        // A resumed home order whose time item is locked keeps its stored time; otherwise the time
        // comes from the visible form.
        return orderType == 1 ? storeInfoView.getSubcribeTime() : (isHomeOrder && !homeInfoView.isArriveTimeClickable()) ? homeOrderInfo.subcribeTime : homeInfoView.getSubcribeTime();
    }

    @Override
    public void onStatusChanged(boolean isComplete) {
        submitButton.setEnabled(isComplete);
    }

    /**
     * The reply (170030) fills the home form's address.
     */
    public void requestDefaultAddress() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("user_id", AccountManager.getInstance(this).getUserId());
        BaseRequest.create(OrderCommitActivity.this)
            .setMethod("post")
            .setUrl("https://mapp.nailshop.example/mapi/get_default_common_address")
            .putParams(params)
            .setRequestCode(170030)
            .setListener(this)
            .execute();
    }
}
