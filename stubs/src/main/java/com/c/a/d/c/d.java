// Stand-in for the Youzan web SDK's web view client under its shortened name com.c.a.d.c.d.
package com.c.a.d.c;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.sdk.util.UrlRouter;

public class d extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return UrlRouter.handle(view.getContext() instanceof Activity ? (Activity) view.getContext() : null, url, true);
    }
}
