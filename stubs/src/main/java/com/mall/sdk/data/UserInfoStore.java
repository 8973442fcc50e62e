// Stand-in for the mall web SDK's UserInfoStore: the user last handed to the SDK.
package com.mall.sdk.data;

import com.c.a.d_2;

public class UserInfoStore {

    private static final UserInfoStore INSTANCE = new UserInfoStore();

    private d_2 userInfo;

    public static UserInfoStore getInstance() {
        return INSTANCE;
    }

    public synchronized d_2 getUserInfo() {
        return userInfo;
    }

    public synchronized void setUserInfo(d_2 userInfo) {
        this.userInfo = userInfo;
    }
}
