// Stand-in for the Weibo SDK's WeiboParameters (nothing is ever sent to Weibo here).
package com.sina.weibo.sdk.auth;

public class WeiboParameters {

    public void add(String key, String value) {
    }

    public void add(String key, int value) {
    }
}
