/*
 * A WebView that, when constructed, configures settings and cookies, builds a JsBridge bound to
 * the hosting activity and registers a user-info handler. Before each load it installs a default
 * ChromeClient and HistoryWebClient if none is set, and each client it accepts receives the
 * activity, and for the chrome client also the bridge and a file-chooser request code.
 * goBackInHistory replays the web client's recorded history, and handleActivityResult routes
 * file-chooser results to the chrome client. SessionHelper must be initialized before any instance
 * is created.
 */
package com.valvavia.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.sdk.SessionHelper;
import com.mall.sdk.data.SdkConfig;
import com.mall.sdk.util.CookieUtils;
import com.mall.sdk.util.RequestCodes;
import com.mall.sdk.util.WebViewUtils;
import com.mall.sdk.web.core.ImageHolder;
import com.mall.sdk.web.core.JsBridge;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SdkWebView extends WebView {

    /**
     * Held weakly; once get returns null, the getters report no client and ensureClients installs
     * a new default on the next load.
     */
    private WeakReference<ChromeClient> chromeClientRef;
    private WeakReference<HistoryWebClient> webClientRef;
    private WeakReference<Activity> activityRef;
    private JsBridge bridge;
    /**
     * Null until first asked for, then kept, so the chrome client and handleActivityResult compare
     * against the same code.
     */
    private Integer openFileRequestCode = null;

    private void initView() {
        // Layout previews skip all setup, which leaves bridge null.
        if (isInEditMode()) {
            //don't do anything in edit mode
            return;
        }
        if (!SessionHelper.initialized) {
            throw new IllegalArgumentException("You should init YouzanSDK at first!!!");
        }
        // The bridge must exist before registerHandlers adds to it.
        configureSettings();
        initBridge();
        registerHandlers();
    }

    private void initBridge() {
        bridge = new JsBridge();
        Context ctx = getContext();
        // Only an Activity context yields a reference; otherwise null is passed to the bridge and
        // later to the clients.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activityRef = new WeakReference<>(activity);
        }
        bridge.attach(getActivity(), this);
    }

    /**
     * Configure the settings to fit the webview for SDK
     */
    private void configureSettings() {
        setCookieEnabled(true);
        WebViewUtils.initSettings(this);
        WebViewUtils.setUserAgent(this, SdkConfig.getInstance().userAgent, "");
        WebViewUtils.initStorage(this);
        CookieUtils.sync(getContext());
    }

    /**
     * 注册一个获取UserInfo的handler
     */
    private void registerHandlers() {
        bridge.addHandler(new UserInfoSyncHandler(this));
    }


    /**
     * Returns this for chaining; relies on the bridge created during construction.
     */
    public SdkWebView addHandler(ImageHolder handler){
        bridge.addHandler(handler);
        return this;
    }

    @Override
    public void loadUrl(String url) {
        // Clients are installed before loading so every page goes through a ChromeClient and a
        // HistoryWebClient.
        ensureClients();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        ensureClients();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (!(client instanceof ChromeClient)) {
            throw new UnsupportedOperationException("WebChromeClient must be extend from YouzanChromeClient");
        }
        // The cast selects the final ChromeClient overload instead of calling this method again.
        setWebChromeClient((ChromeClient) client);
    }

    final public void setWebChromeClient(ChromeClient client) {
        this.chromeClientRef = new WeakReference<>(client);
        // The client gets the same lazily assigned code that handleActivityResult checks.
        client.setOpenFileRequestCode(getOpenFileRequestCode());
        client.setBridge(bridge);
        client.setActivity(getActivity());
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (!(client instanceof HistoryWebClient)) {
            throw new UnsupportedOperationException("WebViewClient must be extend from YouzanWebClient");
        }
        // The cast selects the final HistoryWebClient overload, which records the client and
        // attaches the activity.
        setWebViewClient((HistoryWebClient) client);
    }

    final public void setWebViewClient(HistoryWebClient client) {
        webClientRef = new WeakReference<>(client);
        client.attachActivity(getActivity());
        super.setWebViewClient(client);
    }

    public final ChromeClient getChromeClient() {
        return chromeClientRef == null ? null : chromeClientRef.get();
    }

    public final HistoryWebClient getWebClient() {
        return webClientRef == null ? null : webClientRef.get();
    }

    private void ensureClients() {
        if (getChromeClient() == null) {
            setWebChromeClient(new ChromeClient());
        }
        if (getWebClient() == null) {
            setWebViewClient(new HistoryWebClient());
        }
    }

    public final void setCookieEnabled(boolean enable) {
        CookieUtils.setAcceptCookie(getContext(), CookieUtils.toAcceptFlag(enable));
    }

    /**
     * Only acts when the web client has a current url; popUrl drops the current entry and returns
     * the one before it, so history [a, b, c] loads b and leaves [a] until the page start records
     * b again.
     */
    public final boolean goBackInHistory() {
        if (getWebClient() != null && getWebClient().currentUrl() != null) {
            String url = getWebClient().popUrl();
            if (!TextUtils.isEmpty(url)) {
                // The superclass load is used directly because a web client is already known to
                // exist here.
                super.loadUrl(url);
                return true;
            }
        }
        return false;
    }

    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * RequestCodes.next is called at most once per view.
     */
    private int getOpenFileRequestCode() {
        if (openFileRequestCode == null) {
            openFileRequestCode = RequestCodes.next();
        }
        return openFileRequestCode;
    }

    /**
     * Deliver the activity result to the webview
     *
     * @param resultIntent the activity result intent
     */
    private void deliverActivityResult(Intent resultIntent) {
        // Any error thrown while handling the file result is logged and swallowed.
        if (getChromeClient() != null) {
            try {
                getChromeClient().handleFileResult(resultIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public SdkWebView(Context context) {
        super(context);
        initView();
    }

    public boolean handleActivityResult(int requestCode, Intent data) {
        boolean handled = false;
        // Other request codes return false so the caller can handle them.
        if (requestCode == getOpenFileRequestCode()) {
            deliverActivityResult(data);
            handled = true;
        }
        return handled;
    }




}
