/*
 * Tracks navigation in CreateStoreActivity's WebView: each finished page becomes startUrl, while a
 * page that starts loading becomes currentUrl only when allowBackNavigation is set.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreateStoreWebViewClient extends WebViewClient
{
    final CreateStoreActivity activity;

    CreateStoreWebViewClient(CreateStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.startUrl = url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        if (activity.allowBackNavigation)
        {
            activity.currentUrl = url;
        }
        // The flag is cleared on every page start, so it must be set again before the next load
        // for that URL to be recorded.
        activity.allowBackNavigation = false;
    }

}
