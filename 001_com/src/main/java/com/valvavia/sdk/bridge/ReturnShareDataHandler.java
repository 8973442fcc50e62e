/*
 * Bridge handler for the "returnShareData" action: it parses the JSON parameter into a ShareData
 * and passes it, with the same runnable, to the subclass's handleShareData.
 */
package com.valvavia.sdk.bridge;

import com.mall.sdk.model.share.ShareData;
import com.mall.sdk.web.core.DelayedShowRunnable;
import com.mall.sdk.web.core.ImageHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取分享出去的数据
 *
 */
public abstract class ReturnShareDataHandler implements ImageHolder {

    @Override
    public String getActionName() {
        return "returnShareData";
    }

    public abstract void handleShareData(DelayedShowRunnable delayedShowRunnable, ShareData shareData);

    @Override
    public void handleJson(DelayedShowRunnable delayedShowRunnable, String jsonParam) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            ShareData ctx = new ShareData(jsonObject);
            this.handleShareData(delayedShowRunnable, ctx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
