/*
 * Shows the result of a placed order. onCreate reads the order_id extra, runs initViews and sets
 * up the title bar. loadOrderInfo then posts get_subscribe_info, and its reply is parsed into
 * orderResult and shown by bindOrderData. Click handlers read orderResult to open the store page,
 * a chat with the orderer or the QR-code page, and the right title button leads to the QR code.
 * The back key returns to the main screen instead of the previous page.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.OrderResultEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.ItemView;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单成功界面
 */
public class AddOrderAppointmentResultActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private TextView guestNameView;
    private TextView subscribeTimeView;
    private CircleImageView2 storeLogoView;
    private TextView storeNameView;
    private TextView userAvatarView;
    private ItemView moneyView;
    private TextView orderIdView;
    private TextView createTimeView;
    private ItemView payPartyView;

    private String orderId;
    private OrderResultEntity orderResult;

    private View descriptionContainer;
    private TextView descriptionView;
    private TextView goodsTitleView;
    private ImageView goodsImageView;

    @Override
    protected void initViews() {
        guestNameView = (TextView) findViewById(R.id.txt_guest_name);
        subscribeTimeView = (TextView) findViewById(R.id.txt_subscribe_time);
        storeLogoView = (CircleImageView2) findViewById(R.id.img_store_logo);
        storeLogoView.setBorderColor(Color.TRANSPARENT);
        storeNameView = (TextView) findViewById(R.id.txt_store_name);
        userAvatarView = (TextView) findViewById(R.id.img_guy_avatar);
        moneyView = (ItemView) findViewById(R.id.view_money);
        payPartyView = (ItemView) findViewById(R.id.view_pay_party); // 实际支付详情
        orderIdView = (TextView) findViewById(R.id.txt_order_id);
        createTimeView = (TextView) findViewById(R.id.txt_create_time);
        userAvatarView.setOnClickListener(this);
        storeNameView.setOnClickListener(this);
        storeLogoView.setOnClickListener(this);
        
        descriptionContainer = findViewById(R.id.container_description);
        descriptionView = (TextView) findViewById(R.id.txt_description);
        
        goodsTitleView = (TextView) findViewById(R.id.goods_title);
        goodsImageView = (ImageView) findViewById(R.id.goods_image);
    }

    @Override
    public String getPageName() {
        return AddOrderAppointmentResultActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_appointment_result);
        // The launching intent must carry extras with order_id; if getExtras() returns null this
        // line throws.
        orderId = getIntent().getExtras().getString("order_id");
        initViews();
        setupTitleBar();
        loadOrderInfo();
    }

    private void setupTitleBar() {
        // 下单成功
        setTitleText(R.string.order_succeed);
        // 完成
        showRightText(R.string.complete, getResources().getColor(R.color.btn_orange_bg_color));
    }

    private void loadOrderInfo() {
        // The dialog is closed in both onError and the 170021 branch of onSuccess.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        BaseRequest.create(this)
                .setMethod("post")
                .setUrl("http://api.example/mapi/get_subscribe_info")
                .putParams(params)
                .setRequestCode(170021)
                .setResponseClass(OrderPlaceEntity.class)
                .setListener(this)
                .execute();
    }

    @SuppressWarnings("deprecation")
    private void bindOrderData() {
        // The name line prefers the guest's name and phone when both are set, as for an order
        // placed for someone else. Failing that it uses the orderer's name and phone, and with no
        // name only the phone. For example, an order with no guest data and an empty username
        // shows just the mobile number.
        if (!TextUtils.isEmpty(orderResult.guestUsername) && !TextUtils.isEmpty(orderResult.guestMobilephone)) {
            //预约人姓名及手机号（给别人下单时填写）
            guestNameView.setText(orderResult.guestUsername + " " + orderResult.guestMobilephone);
        } else if (!TextUtils.isEmpty(orderResult.username)) {
            //下单人姓名（如果是给自己下单，填写此项）
            guestNameView.setText(orderResult.username + " " + orderResult.mobilePhone);
        } else {
            // 没有用户名时只显示用户手机号
            guestNameView.setText(orderResult.mobilePhone);
        }

        //预约时间
        String subscribeTime = DateUtils.formatDate(DateUtils.parseDate(orderResult.subscribeTime), "yyyy-MM-dd HH:mm:ss");
        // The server time is parsed and then formatted again as yyyy-MM-dd HH:mm:ss.
        subscribeTimeView.setText(subscribeTime);
        //机构Logo
        if (!TextUtils.isEmpty(orderResult.storeLogo)) {
            // The logo is loaded only when a URL is present, with logo_default as the fallback
            // image.
            loadImage(storeLogoView, orderResult.storeLogo, R.drawable.logo_default);
        }
        // 商品图片
        if (!TextUtils.isEmpty(orderResult.goodsImage)) {
            loadImageSized(goodsImageView, orderResult.goodsImage, 0, 0);
        }
        //机构名称
        storeNameView.setText(orderResult.storeName);
        //支付金额
        moneyView.setMoney(orderResult.payedPrice + "");
        //订单ID
        orderIdView.setText(orderResult.orderId);
        //创建时间
        String createTime = DateUtils.formatDate(DateUtils.parseDate(orderResult.creatTime), "yyyy-MM-dd HH:mm:ss");
        subscribeTimeView.setText(subscribeTime);
        createTimeView.setText(createTime);

        //实际支付详情
        payPartyView.setContent(orderResult.payPartyStr);
        // 商品标题
        goodsTitleView.setText(orderResult.goodsTitle);

        //用户描述信息 
        if (!TextUtils.isEmpty(orderResult.userDescription)) {
            // The description block is made visible only when there is text; otherwise it keeps
            // its layout visibility.
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionView.setText(orderResult.userDescription);
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        // On failure only the dialog is closed, and orderResult stays null, so the store and chat
        // handlers do nothing.
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String fromCache, Object cookie) {
        Logger.log(result);
        // Replies are told apart by request code, and only the 170021 reply fills the page.
        if (requestCode == 90005) {
            BannerEntity entity = (BannerEntity) cookie;
            if (entity.code == 1) {
            }
        } else if (requestCode == 170021) {
            Logger.log(result);
            dismissLoadingDialog();
            // orderResult is set here and nowhere else, and bindOrderData reads every field from
            // it.
            orderResult = new OrderResultEntity(result);
            bindOrderData();
        }
    }

    @Override
    protected void onDataLoaded() {
        // Closes this screen whenever the base class calls this hook.
        finish();
    }

    @Override
    public void onBackPressed() {
        // 返回到主界面
        NavUtils.startMainActivity(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_my_order:
                // 查看订单
                if (!TextUtils.isEmpty(orderResult.orderId)) {
                    // The order detail page is opened in snapshot mode with this order's id.
                    Intent intent = new Intent(this, ShopWorkDetailActivity.class);
                    intent.putExtra("order_id", orderResult.orderId);
                    intent.putExtra("is_snap_shot", true);
                    NavUtils.startActivityGuarded(this, intent);
                }
                break;
            case R.id.img_store_logo:
            case R.id.txt_store_name:
                if (orderResult == null) {
                    break;
                }
                // storeType 1 opens ShopMainActivity with a StoreInfo whose id comes from
                // Long.parseLong, which throws on a storeId that isn't numeric. storeType 0 opens
                // VirtualShopMainActivity with the raw id string. Any other value opens nothing.
                int type = orderResult.storeType;
                if (type == 1) {
                    // 用户下单类型为自营类型商铺
                    Bundle bundle = new Bundle();
                    StoreInfo storeInfo = new StoreInfo();
                    storeInfo.id = Long.parseLong(orderResult.storeId);
                    bundle.putSerializable("store_info", storeInfo);
                    NavUtils.startActivityWithBundle(this, ShopMainActivity.class, bundle);
                } else if (type == 0) {
                    // 用户下单类型为虚拟类型商铺
                    Bundle bundle = new Bundle();
                    bundle.putString("store_id", orderResult.storeId);
                    NavUtils.startActivityWithBundle(this, VirtualShopMainActivity.class, bundle);
                }
                break;

            case R.id.img_guy_avatar:
                // 用户点击进入聊天界面
                if (AccountManager.getInstance(this).isLoggedIn()) {
                    if (orderResult != null) {
                        UserInfoEntity userInfo = new UserInfoEntity();
                        userInfo.userId = orderResult.userId;
                        userInfo.userName = orderResult.username;
                        userInfo.userImage = orderResult.userImage;
                        TokenManager.getChatLauncher().openChat(this, userInfo, true);
                    }
                } else {
                    // 跳转到登录页面
                    NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
                }
                break;
            case R.id.btn_right:
            	// 跳转到二维码界面
            	Bundle bundle = new Bundle();
                // qrcode_type 1 together with consume_secret tells QrcodeActivity which code to
                // show for this order.
                bundle.putInt("qrcode_type", 1);
                String consumeSecret = orderResult.consumeSecret+"";
                if(!TextUtils.isEmpty(consumeSecret)){
                	bundle.putString("consume_secret", orderResult.consumeSecret+"");
                }
                NavUtils.startActivityWithBundle(this, QrcodeActivity.class, bundle);
                
                break;
            default:
                break;
        }
    }

}
