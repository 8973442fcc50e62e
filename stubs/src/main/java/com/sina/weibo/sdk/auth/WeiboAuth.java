// Stand-in for the Weibo SDK's WeiboAuth: web sign-in is not available, so it answers cancelled.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void anthorize(WeiboAuthListener listener) {
        listener.onCancel();
    }
}
