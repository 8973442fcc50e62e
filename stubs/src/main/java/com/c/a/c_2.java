// Stand-in for the Youzan web SDK's session helper under its shortened name com.c.a.c_2: com.mall.sdk.SessionHelper.
package com.c.a;

import android.webkit.WebView;

import com.mall.sdk.SessionHelper;

public class c_2 {

    /** syncUser */
    public static void a(WebView webView, d_2 user) {
        SessionHelper.sendUserInfo(webView, user);
    }
}
