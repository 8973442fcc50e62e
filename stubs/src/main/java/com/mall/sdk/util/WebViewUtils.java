// Stand-in for the mall web SDK's WebViewUtils: web view settings for the shop pages.
package com.mall.sdk.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void setUserAgent(WebView webView, String userAgent, String extra) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent + extra);
    }

    public static void initStorage(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /** A url with no page of its own (about:blank, javascript:, data:), kept out of the history. */
    public static boolean isDummyUrl(String url) {
        return !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:"));
    }
}
