// Stand-in for the mall web SDK's SessionHelper: set up once, holds the signed-in user for the shop pages.
package com.mall.sdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.c.a.d_2;
import com.mall.sdk.data.UserInfoStore;

public class SessionHelper {

    public static boolean initialized;

    public static void init(Context context, String appKey) {
        initialized = true;
    }

    /** Forgets the user and the shop pages' cookies (at logout). */
    public static void clear(Context context) {
        UserInfoStore.getInstance().setUserInfo(null);
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** Keeps the user and hands it to the page, which receives it in window.onUserInfo(user). */
    public static void sendUserInfo(final WebView webView, d_2 userInfo) {
        UserInfoStore.getInstance().setUserInfo(userInfo);
        if (webView != null && userInfo != null) {
            final String script = "window.onUserInfo && window.onUserInfo(" + userInfo.toJson() + ")";
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
