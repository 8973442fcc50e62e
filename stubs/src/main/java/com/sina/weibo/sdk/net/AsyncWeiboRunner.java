// Stand-in for the Weibo SDK's AsyncWeiboRunner: the Weibo open API is not reachable, so every request fails.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    public static void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        fail(url, listener);
    }

    /** The answer of every Weibo open API call here. */
    public static void fail(String url, RequestListener listener) {
        if (listener != null) {
            listener.onError(new WeiboException("Weibo open API not available: " + url));
        }
    }
}
