package com.renretec.manicure.ui;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.MessageEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.CommonDao;
import com.renretec.manicure.storage.LatestPostDao;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.third.FacebookToken;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.activity.CourseActivity;
import com.renretec.manicure.ui.activity.DiscoveryActivity;
import com.renretec.manicure.ui.activity.EcMainActivity;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.PersonCenterActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DismissibleImageLayout;
import com.renretec.manicure.ui.view.MainTabContainerView;
import com.renretec.manicure.ui.view.TapCounterLayout;
import com.renretec.manicure.update.UpdateChecker;
import com.renretec.manicure.util.AutoLoginManager;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.DispatchListener;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Listener;
import com.renretec.manicure.util.ListenerRegistry2;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.PushManager;
import com.renretec.manicure.util.Releasable;
import com.renretec.manicure.util.ReleasableRegistry;
import com.renretec.manicure.util.SearchTagManager;
import com.renretec.manicure.util.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MainActivity extends TabActivity implements View.OnClickListener, ResultListener, Listener, DispatchListener, Releasable, IndexListener {

    static final String logTag = MainActivity.class.getSimpleName();

    @SuppressLint("HandlerLeak")
	Handler handler = new Handler();


    private ServerTabIconReceiver serverIconReceiver;

    private RelativeLayout rootLayout;
    private TapCounterLayout popupMenu;
    MainTabContainerView tabContainer;
    private DismissibleImageLayout sidePanel;
    private ImageView messageBadge;
    private boolean pendingRefresh;

    private MessageEntity messageEntity;


    private SharedPreferences preferences;

    /**
     * 位置辅助类
     */
    private LocationPrefs locationHelper;
    
    public static MainActivity activeInstance;
    public static boolean isRunning = false;

    private void saveUserInfo(UserInfoEntity userInfoEntity) {
        UserInfoDao dao = UserInfoDao.getInstance(this);
        if (!TextUtils.isEmpty(userInfoEntity.userId)) {
            dao.setUserId(userInfoEntity.userId);
        }
        if (!TextUtils.isEmpty(userInfoEntity.userImage)) {
            dao.setUserImage(userInfoEntity.userImage);
        }
        if (!TextUtils.isEmpty(userInfoEntity.userNick)) {
            dao.setUserName(userInfoEntity.userNick);
        }
        if (!TextUtils.isEmpty(userInfoEntity.signature)) {
            dao.setUserSignature(userInfoEntity.signature);
        }
        if (!TextUtils.isEmpty(userInfoEntity.userStoreId)) {
            dao.setUserStoreId(userInfoEntity.userStoreId);
        }
        dao.setPayPasswordSet(userInfoEntity.isSetPayPassword);
        dao.setPayPasswordQuestionSet(userInfoEntity.isSetPayPasswordQuestion);

        dao.setUserType(userInfoEntity.userType);
        switch (userInfoEntity.userType) {
        case 2:
            if (!TextUtils.isEmpty(userInfoEntity.userStoreName)) {
                dao.setUserStoreName(userInfoEntity.userStoreName);
            }
            break;
        default:
            break;
        }
    }

    private void bindPushToken(String deviceToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "1");
        params.put("device_token", deviceToken);
        params.put("device_type", "3");
        BaseRequest.create(this)
            .setUrl("http://mapp.nail-app.example/mapi/push_binding")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(70001)
            .setListener(new ResultListener() {

                @Override
                public void onSuccess(int status, int requestCode, String result, String extra, Object tag) {
                }

                @Override
                public void onError(int status, int requestCode, String result) {
                }
            }).execute();
    }

    private void addTab(String indicatorText, Class<?> z) {
        Intent intent = new Intent(this, z);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(indicatorText);
        tabSpec.setIndicator(indicatorText);
        tabSpec.setContent(intent);
        tabHost.addTab(tabSpec);
    }

    private void initPushManager() {
        pushManager.startPush(new UmengRegisterCallback(this));
    }

    final void registerPushIfEnabled() {
        // 打开推送开关
        if (AccountManager.getInstance(this).isLoggedIn()) {
            if (preferences.getBoolean("message_nofication_toggle" + AccountManager.getInstance(this).getUserId(), true)) {
                String deviceToken = PushManager.getInstance(this).getDeviceToken();
                if (!TextUtils.isEmpty(deviceToken)) {
                    Logger.debug(logTag, deviceToken);
                    bindPushToken(deviceToken);
                }
            }
        }
    }

    private void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new ExitCallback(this));
        confirmDialog.show();
        confirmDialog.setTitle(getString(R.string.ensure_exit_app));
    }

    PushManager pushManager;

    private String pushKey;
    private String pushValue;


    TabHost tabHost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        getWindow().setBackgroundDrawable(null);

        isRunning = true;

        AutoLoginManager.getInstance().setContext(this);
        AutoLoginManager.getInstance().autoLogin();
        // 接受推送过来的数据
        if (getIntent() != null) {
            pushKey = getIntent().getStringExtra("push_key");
            pushValue = getIntent().getStringExtra("push_value");
        }

        // 统计点击数据
        EventStats.recordEvent(this, "enter_home_page");

        preferences = getSharedPreferences("personal_message", MODE_PRIVATE);
        locationHelper = LocationPrefs.getInstance(this);
        LocationPrefs.cityChanged = false;

        try {
            FacebookToken.getInstance(this).openSession(this, savedInstanceState);
        } catch (Exception e) {
            
        }
        if (AccountManager.getInstance(this).isLoggedIn()) {
    		checkNewMessages();
    	}
        registerPushIfEnabled();

        activeInstance = this;

        DeviceUtils.getAvailableMemoryMb(this);

        ImageFileManager.getInstance(this).clearInBackground();

        EventDispatcher.getInstance().addListener(this);

        EventHub.getInstance().addIndexListener(this);

        CommonDao.getInstance(this).startCleanup();
        LatestPostDao.getInstance(this);

        SearchTagManager.getInstance(this).loadTags(this);

        // 注册网络监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        ImageLoader.getInstance(this).register();

        ListenerRegistry2.getInstance().addListener(this);

        ReleasableRegistry.getInstance().register(this);

        pushManager =  PushManager.getInstance(this);


        if (AccountManager.getInstance(this).isLoggedIn()) {
        	// 打开
            if (preferences.getBoolean("message_nofication_toggle" + AccountManager.getInstance(this).getUserId(), true)) {
                initPushManager();
            }
        } else {
            initPushManager();
        }

        serverIconReceiver = new ServerTabIconReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renretec.action.show.server_tab_icon");
        registerReceiver(serverIconReceiver, filter);

        initViews();
        Weixin.init(this);


        //首页的展示统计
		HashMap<String,String> home_page_map = new HashMap<String,String>();
		//用户所在城市，没有定位就取用户手动选择的城市
		String cityName = locationHelper.getCity();
		// 上传城市参数
		home_page_map.put("city", TextUtils.isEmpty(cityName)?locationHelper.getSelectCity():cityName);
		//用户身份，未登录为游客
		String shenfen = "youke";
		//是否有手机号
		String hasMobile = "no";
		
		if(AccountManager.getInstance(this).isLoggedIn()){
			shenfen = String.valueOf(AccountManager.getInstance(this).getUserType());
			if(!TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())){
				hasMobile = "yes";
			}
		}
		// 上传用户身份
		home_page_map.put("shenfen", shenfen);
		// 上传是否绑定手机号参数
		home_page_map.put("hasMobile", hasMobile);
		
		String hour = new SimpleDateFormat("HH").format(new Date(System.currentTimeMillis()));
		home_page_map.put("time_hour", hour);
		EventStats.recordEventWithParams(activeInstance, "v2_enter_home_page", home_page_map);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        tabHost = getTabHost();
        tabContainer = (MainTabContainerView) findViewById(R.id.tab_container);
        // 最最外层的View
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        setupTabs();
        messageBadge = (ImageView) findViewById(R.id.badge_message);

        // 首页的点击事件
        tabContainer.setOnTabOneClickListener(new OnHomeTabClickListener(this));

        // 课程
        tabContainer.setOnTabTwoClickListener(new OnSecondTabClickListener(this));

        // 商城
        tabContainer.setOnTabThreeClickListener(new OnThirdTabClickListener(this));

        // 发现
        tabContainer.setOnTabFourClickListener(new OnFourthTabClickListener(this));

        // 更多，帐号相关
        tabContainer.setOnTabFiveClickListener(new OnMineTabClickListener(this));

        // 检查更新的调用
        UpdateChecker.getInstance(this).checkUpdate(false, true, new ShareResultListener(this));

        refreshData();
        // 获取首页数据
        loadHomeData();
    }

    private void refreshData() {
    }

    protected void setupTabs() {
        // 首页
        addTab("home", HomeActivity2.class);
        // 课程
        addTab("course", CourseActivity.class);
        // 商城
        addTab("shop", EcMainActivity.class);
        // 发现
        addTab("didisscover", DiscoveryActivity.class);
        // 更多
        addTab("personal", PersonCenterActivity.class);

        // 设置默认tab
        tabHost.setCurrentTab(0);
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String extra, Object tag) {

        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {

        case 80000:
            messageEntity = (MessageEntity) tag;
            if (messageEntity != null) {
                if (messageEntity.commentCount != 0 || messageEntity.belikedCount != 0 || messageEntity.msgCount != 0) {
                    SharedPreferences.Editor preferences = this.preferences.edit();
                    preferences.putInt("comment_message_count", messageEntity.commentCount);
                    preferences.putInt("beliked_message_count", messageEntity.belikedCount);
                    preferences.putInt("private_message_count", messageEntity.msgCount);
                    preferences.commit();
                }
                refreshMessageBadge();
            }
            break;
        case 30002:
            UserInfoEntity userInfoEntity = new UserInfoEntity(result);
            if (userInfoEntity.code == 1) {
                //存储数据
            	saveUserInfo(userInfoEntity);
                UserInfoManager.getInstance().setUserInfoUrl(this, result);
            }
            break;
        default:
            break;
        }

    }


    @Override
    public void onEvent(int eventCode, Object... data) {
        if (data == null || data.length < 3) {
            return;
        }
        resetToHome();
        registerPushIfEnabled();
        refreshData();

        loadHomeData();
    }


    @Override
    public void onIndexChanged(int index) {
        if (index == 12) {
            selectHomeTab();
        } else if (index == 13) {
            checkNewMessages();
        }
    }
    private void resetToHome() {
        // 首页
        tabHost.setCurrentTab(0);
        tabContainer.setCurrentTabIndex(0);
        tabContainer.updateTabIcons();
        pendingRefresh = true;
        tabHost.refreshDrawableState();

        checkNewMessages();
    }

    private void selectHomeTab() {
        tabHost.setCurrentTab(0);
        tabContainer.setCurrentTabIndex(0);
        tabContainer.updateTabIcons();
        tabHost.refreshDrawableState();
    }

    private void checkNewMessages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getInstance(this).getUserId());

        BaseRequest.create(this).setUrl("http://mapp.nail-app.example/mapi/check_new_msg").putParams(params).setMethod("post").setRequestCode(80000)
                .setResponseClass(MessageEntity.class).setListener(this).execute();
    }

    private void loadHomeData() {
        if (AccountManager.getInstance(this).getUserId() != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("host_id", AccountManager.getInstance(this).getUserId());
            BaseRequest.create(this).setUrl("http://mapp.nail-app.example/mapi/home").putParams(params).setMethod("post").setRequestCode(30002).setListener(this)
                    .execute();
        }
    }


    public void refreshMessageBadge() {
        messageBadge.setVisibility(View.INVISIBLE);
        int count = AccountManager.getInstance(this).isLoggedIn() ?
                preferences.getInt("comment_message_count", 0)
                        + preferences.getInt("beliked_message_count", 0)
                        + preferences.getInt("private_message_count", 0)
                : 0;
        messageBadge.setVisibility(count != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void release() {
        refreshMessageBadge();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (popupMenu != null && popupMenu.getVisibility() == View.VISIBLE) {
                    popupMenu.setVisibility(View.GONE);
                    return true;
                }
                if (sidePanel != null && sidePanel.getVisibility() == View.VISIBLE) {
                    sidePanel.setVisibility(View.GONE);
                    return true;
                }
                showExitDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                if (!pendingRefresh) {
                    tabContainer.updateTabIcons();
                }
                pendingRefresh = false;
                break;
            }
            case 1: {
                tabContainer.updateTabIcons();
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        ImageLoader.getInstance(this).destroy();
        BaseRequest.create(this).cancelAll();
        EventHub.getInstance().removeIndexListener(this);
        EventDispatcher.getInstance().removeListener(this);
        unregisterReceiver(connectivityReceiver);

        ListenerRegistry2.getInstance().removeListener(this);

        ReleasableRegistry.getInstance().unregister(this);
        activeInstance = null;
        CountryManager.loaded = false;
        UserInfoManager.dataLoaded = false;
        if (serverIconReceiver != null) {
            unregisterReceiver(serverIconReceiver);
        }
        LocationHelper.getInstance(this).destroyLocation();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // 处理推送过来的数据
        if (intent != null) {
            String pushKey = intent.getStringExtra("push_key");
            String pushValue = intent.getStringExtra("push_value");
            if (!TextUtils.isEmpty(pushKey) || !TextUtils.isEmpty(this.pushKey)) {
                // 处理新传入的推送信息。
                if (!TextUtils.isEmpty(pushKey)) {
                    pushManager.handlePushAction(activeInstance, pushKey, pushValue);
                    // 处理启动时保存的推送信息。
                } else if (!TextUtils.isEmpty(this.pushKey)) {
                    pushManager.handlePushAction(activeInstance, this.pushKey, this.pushValue);
                }
            }
        }
        pushKey = null;
        pushValue = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance(this).isLoggedIn()) {
			checkNewMessages();
		}

        refreshMessageBadge();

    }
}
