/*
 * Chrome client that cancels the pull once a page reports 100 percent progress. cancelPull resets
 * the header only while a pull or refresh is active.
 */
package com.renretec.manicure.ui.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
    
    final PullToRefreshWebView refreshWebView;

    WebProgressChromeClient(PullToRefreshWebView refreshWebView) {
        this.refreshWebView = refreshWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            refreshWebView.cancelPull();
        }
    }
}
