/*
 * Shows the shop tab as a page loaded into webView, using the mall URL from an app-config request
 * or a fixed default page. initViews sets up the title bar, creates webView, passes it two handler
 * objects through webView.a, sets its view and chrome clients and then calls requestAppConfig;
 * onSuccess or onError hides the progress bar and loads the page. syncUserInfo copies account and
 * profile fields into shareInfo and passes it with webView to c_2.a. That happens when an activity
 * result with code 16 arrives and webView.a does not take it, but only if the user is logged in.
 * The activity registers as an index listener in onCreate and unregisters in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.c.a.c_2;
import com.c.a.d_2;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.UserInfoManager;

public class EcMainActivity extends BaseActivity implements ResultListener, EventListener,
        IndexListener {
    private static final String logTag = EcMainActivity.class.getSimpleName().toString();

    com.c.a.d.c.a webView;
    ProgressBar progressBar;

    /**
     * Set right before each loadUrl call, so it holds the page most recently requested.
     */
    String currentUrl; // the current "shown" page's url
    /**
     * One instance is filled again on each syncUserInfo call rather than created anew.
     */
    private d_2 shareInfo = new d_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ec_main);
        getWindow().setBackgroundDrawable(null);
        EventHub.getInstance().addIndexListener(this);
        initViews();
    }

    private void requestAppConfig() {
        // Shown here, and hidden in both onSuccess and onError.
        progressBar.setVisibility(View.VISIBLE);

        BaseRequest.create(this).setUrl("https://mapp.nailapp.example/mapi/app_config").setMethod("post")
                .setRequestCode(10010).setResponseClass(BaseEntity.class)
                .setListener(this).execute();
    }

    final void syncUserInfo() {
        shareInfo.d(AccountManager.getInstance(this).getUserId());
        shareInfo.e(AccountManager.getInstance(this).getUserName());
        // A sex value of 1 stays 1; any other value becomes 0.
        int sex = UserInfoManager.getInstance().getUserInfo().sex == 1 ? 1
                : 0;
        shareInfo.a(sex);
        shareInfo.b(AccountManager.getInstance(this).getUserName());
        shareInfo.c(AccountManager.getInstance(this).getMobilePhone());
        String avatar = UserInfoManager.getInstance().getUserInfo().userImage;
        // The avatar is set only when the profile has an image, using a URL that ImageLoader
        // builds for 200 by 200.
        if (!TextUtils.isEmpty(avatar)) {
            String avatarUrl = ImageLoader.getInstance(this).buildUrl(avatar, 200, 200);
            shareInfo.a(avatarUrl);
        }
        c_2.a(webView, shareInfo);
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        progressBar.setVisibility(View.GONE);

        // A failed config request falls back to the fixed default page, so the screen still loads
        // something.
        currentUrl = "https://wap.koudaitong.com/v2/feature/1afuyioi0";
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String mediaPath,
                          Object parsedResultObject) {
        progressBar.setVisibility(View.GONE);

        BaseEntity entity = new BaseEntity(result);
        // When ErrorHandler reports an error the method returns without loading any page; only the
        // progress bar has been hidden.
        if (!ErrorHandler.handleErrorCode(this, entity.code, entity.msg)) {
            return;
        }

        // An empty mall_url uses the same default page as onError.
        if (!TextUtils.isEmpty(entity.mall_url)) {
            currentUrl = entity.mall_url;
        } else {
            currentUrl = "https://wap.koudaitong.com/v2/feature/1afuyioi0";
        }

        webView.loadUrl(currentUrl);
    }

    @Override
    public void onEvent(Object... hints) {
    }

    public boolean canGoBack() {
        return webView.a();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is first offered to webView.a; code 16 is checked only when that call returns
        // false.
        if (webView.a(requestCode, data)) {

        } else if (requestCode == 16) {
            if (AccountManager.getInstance(this).isLoggedIn()) {
                syncUserInfo();
            } else if (canGoBack()) {

            }
        }
    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the addIndexListener call in onCreate.
        EventHub.getInstance().removeIndexListener(this);
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_root);
        titleView.setTitle(R.string.my_shop);
        titleView.setLeftItemVisible(false);
        titleView.setOnTitleClickListener(new EcMainTitleClickListener(this));

        LinearLayout webViewRoot = (LinearLayout) findViewById(R.id.web_view_root);
        progressBar = (ProgressBar) findViewById(R.id.pb_ec_main_progressbar);

        // Created in code rather than from the layout and added below to web_view_root, filling it
        // in both directions.
        webView = new com.c.a.d.c.a(this);
        webView.a(new EcMainFirstBridgeHandler(this));
        webView.setWebViewClient(new EcMainWebViewClient(this));
        webView.setWebChromeClient(new EcMainWebChromeClient(this));
        webView.a(new EcMainSecondBridgeHandler(this));

        webViewRoot.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Called last because it uses progressBar, assigned above, and its callbacks load into
        // webView.
        requestAppConfig();
    }

    @Override
    public String getPageName() {
        return logTag;
    }

}
