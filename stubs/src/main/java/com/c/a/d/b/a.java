// Stand-in for the Youzan web SDK's share handler under its shortened name com.c.a.d.b.a: the page's returnShareData.
package com.c.a.d.b;

import com.mall.sdk.web.core.DelayedShowRunnable;
import com.mall.sdk.web.core.ImageHolder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class a implements ImageHolder {

    public abstract void a(com.c.a.d.a.b request, com.c.a.c.a.a shareData);

    @Override
    public String getActionName() {
        return "returnShareData";
    }

    @Override
    public void handleJson(DelayedShowRunnable call, String jsonParam) {
        try {
            a(new com.c.a.d.a.b(), new com.c.a.c.a.a(new JSONObject(jsonParam)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
