// Stand-in for the mall web SDK's JsBridge: the page calls MallJsBridge.call(action, json) and the handler of that
// action answers on the main thread.
package com.mall.sdk.web.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsBridge {

    private final Map<String, ImageHolder> handlers = new LinkedHashMap<String, ImageHolder>();
    private WebView webView;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void attach(Activity activity, WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, "MallJsBridge");
    }

    public void addHandler(ImageHolder handler) {
        handlers.put(handler.getActionName(), handler);
    }

    @JavascriptInterface
    public void call(String action, final String jsonParam) {
        final ImageHolder handler = handlers.get(action);
        if (handler != null && webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    handler.handleJson(new DelayedShowRunnable(), jsonParam);
                }
            });
        }
    }
}
