package com.valvavia.sdk.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.sdk.util.UrlRouter;
import com.mall.sdk.util.WebViewUtils;
import com.mall.sdk.web.core.PageEvents;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * A web view client to pop/push url history
 */
public class HistoryWebClient extends WebViewClient {

    /**
     * True from onPageStarted until the matching onPageFinished.
     */
    private boolean pageLoading = false;
    /**
     * Entry removed when a new load started before it finished; restored if the next url is a
     * dummy.
     */
    private String pendingUrl;
    private final Stack<String> history = new Stack<>();
    private WeakReference<Activity> activityRef;

    //=============url history operations=======================
    protected final Activity getAttachedActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public final void attachActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Current url that is visible in the web view
     */
    public String currentUrl() {
        return history.size() > 0 ? history.peek() : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PageEvents.onUrlOverride();
        return UrlRouter.handle(getAttachedActivity(), url, true);
    }

    private void recordUrl(String url) {
        //should not go here when the url is equal to current url
        if (TextUtils.isEmpty(url) || url.equals(currentUrl())) {
            return;
        }
        if (!WebViewUtils.isDummyUrl(url)) {
            //normal url
            history.push(url);
        } else {
            // Dummy urls are never pushed; they only restore the held pendingUrl.
            if (!TextUtils.isEmpty(pendingUrl)) {
                history.push(pendingUrl);
                pendingUrl = null;
            }
        }
    }

    //========= page loading state callbacks ==========
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageLoading) {
            pageLoading = false;
            PageEvents.onPageLoaded(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A start while still loading means the top entry never finished; it is moved to
        // pendingUrl.
        if (pageLoading && history.size() > 0) {
            pendingUrl = history.pop();
        }
        //record url at first
        //the url will be added to history as a NORMAL url
        //and later, it may be proved that it is a DUMMY url
        recordUrl(url);
        pageLoading = true;
    }

    //double-pop url from history
    final public String popUrl() {
        String url = null;
        // The top is the visible page, so one pop drops it and the second returns the previous
        // url. Below two entries, nothing is removed and null is returned.
        if (history.size() >= 2) {
            //pop a invalid url
            history.pop();

            //pop a valid url
            url = history.pop();
        }
        return url;
    }
}
