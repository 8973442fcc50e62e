// Stand-in for the mall web SDK's page event hooks: writes them to the log.
package com.mall.sdk.web.core;

import android.util.Log;
import android.webkit.WebView;

public class PageEvents {

    public static void onUrlOverride() {
        Log.d("PageEvents", "url override");
    }

    public static void onPageLoaded(WebView view, String url) {
        Log.d("PageEvents", "loaded " + url);
    }
}
