// Stand-in for the Youzan web SDK's user handler under its shortened name com.c.a.d.b.b: the page's getUserInfo.
package com.c.a.d.b;

import com.mall.sdk.web.core.DelayedShowRunnable;
import com.mall.sdk.web.core.ImageHolder;

public abstract class b implements ImageHolder {

    public abstract void a(com.c.a.d.a.b request);

    @Override
    public String getActionName() {
        return "getUserInfo";
    }

    @Override
    public void handleJson(DelayedShowRunnable call, String jsonParam) {
        a(new com.c.a.d.a.b());
    }
}
