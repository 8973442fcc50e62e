// Stand-in for the QQ SDK's QQToken: the (never signed-in) session of an app id.
package com.tencent.connect.auth;

public class QQToken {

    public QQToken(String appId) {
    }
}
