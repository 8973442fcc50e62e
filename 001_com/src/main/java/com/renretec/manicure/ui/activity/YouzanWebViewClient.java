/*
 * Web view client that shows the activity's progress bar when a page starts loading and hides it
 * when the page finishes, calling the superclass first in both cases.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

class YouzanWebViewClient extends com.c.a.d.c.d {
    final MyYouzanBrowserActivity activity;

    YouzanWebViewClient(MyYouzanBrowserActivity myYouzanBrowserActivity) {
        this.activity = myYouzanBrowserActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
