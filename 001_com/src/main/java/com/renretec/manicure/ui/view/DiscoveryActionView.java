/*
 * Row of five discovery shortcuts that open the topic, style-list, shop and follow screens. The
 * my-shop shortcut instead runs a login and phone-binding flow before it opens store creation. In
 * that flow, onClick checks the network and requestBindStatus posts a request with this view as
 * listener. onSuccess then validates the reply, and handleLoginStatus routes to login, phone
 * binding or CreateStoreActivity. The hosting Activity must forward onActivityResult to
 * handleActivityResult for the flow to continue, and the context must be a BaseActivity for the
 * loading dialog.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShopCouponLoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.activity.ActiveActivity;
import com.renretec.manicure.ui.activity.CreateStoreActivity;
import com.renretec.manicure.ui.activity.FollowActivity;
import com.renretec.manicure.ui.activity.ShopActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.activity.TopicActivity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.StatsParams;

import java.util.Map;

public class DiscoveryActionView extends LinearLayout implements View.OnClickListener, ResultListener {

    private static final String TAG = DiscoveryActionView.class.getSimpleName().toString();

    private Context context;

    public DiscoveryActionView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Shows the loading dialog before posting with no params; onSuccess or onError dismisses it,
     * and the request code routes the reply to the bind-status branch in both.
     */
    private void requestBindStatus() {
        ((BaseActivity) context).showLoadingDialog();
        BaseRequest.create(context).setUrl("https://mapp.nailshop.example/mapi/mobile_bind_status").putParams((Map) null).setMethod("post").setRequestCode(REQUST_CODE_BIND_STATUS).setResponseClass(ShopCouponLoginEntity.class).setListener(DiscoveryActionView.this).execute();
    }

    public DiscoveryActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoveryActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here; the layout is inflated into this view itself, and the five
     * containers share this instance as click listener, so onClick tells them apart by view id.
     */
    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_home_discovery_action, this);

        findViewById(R.id.home_discovery_focus_container).setOnClickListener(this);
        findViewById(R.id.home_discovery_artive_container).setOnClickListener(this);
        findViewById(R.id.home_discovery_style_all_order_container).setOnClickListener(this);
        findViewById(R.id.home_discovery_my_shop_container).setOnClickListener(this);
        findViewById(R.id.home_discovery_coupon_container).setOnClickListener(this);
    }

    /**
     * Only RESULT_OK results act. Binding success (226) goes straight to store creation; the
     * my-shop login (100) continues only when the result Intent has isCanTurnDirect true; the
     * follow login (101) opens the follow list.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUST_CODE_BIND_COUPON) {
                gotoCreateStore();
            } else if (requestCode == REQUEST_CODE_LOGIN_XIM8) {
                if (data != null){
                    boolean isCanTurnDirect = data.getBooleanExtra("isCanTurnDirect", false);
                    if (isCanTurnDirect) {
                        gotoCreateStore();
                    }
                }

            } else if (requestCode == REQUEST_CODE_LOGIN_XIU8) {
                NavUtils.startActivityGuarded(context, FollowActivity.class);
            }
        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        ((BaseActivity) context).dismissLoadingDialog();
        switch (requestCode) {
            case REQUST_CODE_BIND_STATUS:
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    NavUtils.showResourceToast(context, R.string.notice_network_failed);
                } else {
                    NavUtils.showResourceToast(context, R.string.notice_operation_failed);
                }
                break;
        }
    }

    /** 绑定券商家未登录 绑定券商家已登录未绑定 绑定券商家已登录已绑定 */
    private static final int REQUST_CODE_BIND_STATUS = 10001;

    /**
     * The two login launches: 100 comes from the my-shop flow and 101 from the follow shortcut,
     * which is how handleActivityResult tells them apart.
     */
    private static final int REQUEST_CODE_LOGIN_XIM8 = 100;
    private static final int REQUEST_CODE_LOGIN_XIU8 = 101;

    /**
     * Request code for the phone-binding screen started by gotoBindActive.
     */
    private static final int REQUST_CODE_BIND_COUPON = 226;

    @Override
    public void onSuccess(int status, int requestCode, String result, String extra, Object obj) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        ((BaseActivity) context).dismissLoadingDialog();
        switch (requestCode) {
            case REQUST_CODE_BIND_STATUS:
                ShopCouponLoginEntity entity = (ShopCouponLoginEntity) obj;
                boolean isSuccess = ErrorHandler.handleErrorCode(context, entity.code, entity.message);
                if (isSuccess) {
                    handleLoginStatus(obj);
                }
                break;
        }
    }

    /**
     * Three outcomes: isLogin other than 1 opens login; logged in with a null or empty mobilePhone
     * opens binding; logged in with a phone opens CreateStoreActivity. For example, isLogin 1 with
     * mobilePhone "" goes to gotoBindActive.
     */
    private void handleLoginStatus(Object obj) {
        ShopCouponLoginEntity loginEntity = (ShopCouponLoginEntity)obj;
        /**0：未登录，1：已登录*/
        boolean isLogin = loginEntity.isLogin == 1 ? true : false;
        String mobile = loginEntity.mobilePhone;

        if (!isLogin){
            /**如果未登陆，显示登录页面，记录是跳转于面好*/
            gotoLogin();
        } else {
            /**已登陆，判断手机号是否为空，为空说明未绑定*/
            if (TextUtils.isEmpty(mobile)){
                gotoBindActive();
            } else {
                gotoCreateStore();
            }
        }

    }

    /**
     * Tags the login screen with login_from_type 1 and starts it under request code 100, so
     * handleActivityResult resumes this flow rather than the follow flow.
     */
    private void gotoLogin() {
        Intent intent = new Intent(context, XiumjLoginActivity.class);
        intent.putExtra(LOGIN_FROM_TYPE, LOGIN_FROM_TYPE_STATIC_MAIN_SHOP_COUPON);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_LOGIN_XIM8);
    }
    private void gotoCreateStore() {
        context.startActivity(new Intent(context, CreateStoreActivity.class));
    }
    /**
     * Passes type "bind" to ActiveActivity; a RESULT_OK under code 226 then opens store creation.
     */
    private void gotoBindActive() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        NavUtils.startActivityForResultWithBundle((Activity)context, ActiveActivity.class, REQUST_CODE_BIND_COUPON, bundle);
    }

    private static final String LOGIN_FROM_TYPE = "login_from_type";
    private static final int LOGIN_FROM_TYPE_STATIC_MAIN_SHOP_COUPON = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_discovery_focus_container: {
                /**判断当前登录状态，如果未（模拟）登录状态，跳转登录，已登录显示关注列表*/
                if (!AccountManager.getInstance(context).isLoggedIn()){
                    NavUtils.startActivityForResultGuarded((Activity) context, XiumjLoginActivity.class, REQUEST_CODE_LOGIN_XIU8);
                } else {
                    NavUtils.startActivityGuarded(context, FollowActivity.class);
                }
                break;
            }
            case R.id.home_discovery_artive_container: {
                NavUtils.startActivityGuarded(context, TopicActivity.class);
                break;
            }
            case R.id.home_discovery_style_all_order_container: {
                Bundle bundle = new Bundle();
                bundle.putInt("order_type", 1);
                NavUtils.startActivityWithBundle(((Activity) context), StyleListActivity.class, bundle);
                /**统计美甲家入口点击量*/
                EventStats.recordEvent(context, "add_zuomeijia");
                EventStats.recordEventWithParams(context, "v2_inStore_button_click", StatsParams.buildStatsParams(context));
                break;
            }
            case R.id.home_discovery_my_shop_container: {
                if (!NetworkUtil.isNetworkAvailable(context)){
                    NavUtils.showResourceToast(context, R.string.notice_network_failed);
                } else {
                    requestBindStatus();
                }
                /**统计开微店*/
                EventStats.recordEvent(context, "add_kaiweidian");
                EventStats.recordEventWithParams(context, "v2_kaidian_button_click", StatsParams.buildStatsParams(context));
                break;
            }
            case R.id.home_discovery_coupon_container: {
                NavUtils.startActivityGuarded(context, ShopActivity.class);
                break;
            }
        }
    }
}
