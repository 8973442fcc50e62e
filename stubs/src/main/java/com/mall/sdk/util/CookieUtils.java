// Stand-in for the mall web SDK's CookieUtils: the web view's cookies.
package com.mall.sdk.util;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieUtils {

    public static boolean toAcceptFlag(boolean enable) {
        return enable;
    }

    public static void setAcceptCookie(Context context, boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    public static void sync(Context context) {
        CookieManager.getInstance().flush();
    }
}
