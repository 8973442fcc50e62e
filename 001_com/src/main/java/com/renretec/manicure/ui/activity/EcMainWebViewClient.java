/*
 * Records each started page's URL on EcMainActivity and shows the progress bar from page start
 * until page finish.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

/**
 * Keeps the progress bar in step with page loading and remembers the page shown.
 */
class EcMainWebViewClient extends com.c.a.d.c.d {
    final EcMainActivity activity;

    EcMainWebViewClient(EcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Set at start rather than finish, so currentUrl names the page being loaded even if it
        // never finishes.
        activity.currentUrl = url;
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
