// Stand-in for the Youzan web SDK's web view under its shortened name com.c.a.d.c.a: the shop pages with the SDK's JS
// bridge.
package com.c.a.d.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mall.sdk.data.SdkConfig;
import com.mall.sdk.util.WebViewUtils;
import com.mall.sdk.web.core.ImageHolder;
import com.mall.sdk.web.core.JsBridge;

public class a extends WebView {

    private final JsBridge bridge = new JsBridge();
    private c chromeClient;

    public a(Context context) {
        super(context);
        WebViewUtils.initSettings(this);
        WebViewUtils.setUserAgent(this, SdkConfig.getInstance().userAgent, "");
        WebViewUtils.initStorage(this);
        bridge.attach(context instanceof Activity ? (Activity) context : null, this);
    }

    /** addJsHandler */
    public void a(ImageHolder handler) {
        bridge.addHandler(handler);
    }

    /** pageGoBack: false when there is no page to go back to */
    public boolean a() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** receiveFile: true when the result is the answer of this view's file picker */
    public boolean a(int requestCode, Intent data) {
        if (chromeClient == null || requestCode != chromeClient.fileRequestCode) {
            return false;
        }
        chromeClient.deliverFile(data);
        return true;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client instanceof c ? (c) client : null;
        super.setWebChromeClient(client);
    }
}
