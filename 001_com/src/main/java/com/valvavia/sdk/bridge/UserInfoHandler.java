/*
 * Bridge handler for the "getUserInfo" action; handleJson ignores the JSON parameter and just
 * forwards the runnable to the subclass's handleUserInfo.
 */
package com.valvavia.sdk.bridge;

import com.mall.sdk.web.core.DelayedShowRunnable;
import com.mall.sdk.web.core.ImageHolder;

public abstract class UserInfoHandler implements ImageHolder {

    @Override
    public String getActionName() {
        return "getUserInfo";
    }

    public abstract void handleUserInfo(DelayedShowRunnable delayedShowRunnable);

    @Override
    public void handleJson(DelayedShowRunnable delayedShowRunnable, String jsonParam) {
        handleUserInfo(delayedShowRunnable);
    }
}
