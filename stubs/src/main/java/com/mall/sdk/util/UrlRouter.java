// Stand-in for the mall web SDK's UrlRouter: web pages stay in the web view, other links go to the app that opens them.
package com.mall.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class UrlRouter {

    /** True when the url was handled outside the web view. */
    public static boolean handle(Activity activity, String url, boolean fromWebView) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no app for this link: it is dropped
            }
        }
        return true;
    }
}
