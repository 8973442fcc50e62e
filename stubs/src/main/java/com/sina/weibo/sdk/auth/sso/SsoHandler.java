// Stand-in for the Weibo SDK's SsoHandler: the Weibo client is not installed, so sign-in answers cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, WeiboAuth auth) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /** The Weibo client's answer to authorize: there is none here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
