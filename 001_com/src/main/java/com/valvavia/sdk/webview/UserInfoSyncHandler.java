/*
 * The getUserInfo handler that SdkWebView registers on its bridge: each request sends the user
 * info held in UserInfoStore to the web view through SessionHelper.
 */
package com.valvavia.sdk.webview;

import android.webkit.WebView;

import com.mall.sdk.SessionHelper;
import com.mall.sdk.data.UserInfoStore;
import com.valvavia.sdk.bridge.UserInfoHandler;
import com.mall.sdk.web.core.DelayedShowRunnable;

import java.lang.ref.WeakReference;

class UserInfoSyncHandler extends UserInfoHandler {

    /**
     * Weak so the handler does not keep the view alive; once it is gone, null is passed to
     * sendUserInfo.
     */
    private final WeakReference<WebView> webViewRef;

    UserInfoSyncHandler(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    @Override
    public void handleUserInfo(final DelayedShowRunnable targetNameHolder) {
        SessionHelper.sendUserInfo(webViewRef.get(), UserInfoStore.getInstance().getUserInfo());
    }

}
