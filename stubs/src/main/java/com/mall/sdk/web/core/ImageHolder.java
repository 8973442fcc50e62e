// Stand-in for the mall web SDK's JS handler: answers the page's calls of one action name.
package com.mall.sdk.web.core;

public interface ImageHolder {

    String getActionName();

    void handleJson(DelayedShowRunnable call, String jsonParam);
}
