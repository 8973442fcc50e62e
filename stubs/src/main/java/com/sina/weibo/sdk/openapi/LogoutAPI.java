// Stand-in for the Weibo SDK's LogoutAPI: the Weibo open API is not reachable.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

    public LogoutAPI(Oauth2AccessToken accessToken) {
    }

    public void logout(RequestListener listener) {
        AsyncWeiboRunner.fail("oauth2/revokeoauth2", listener);
    }
}
