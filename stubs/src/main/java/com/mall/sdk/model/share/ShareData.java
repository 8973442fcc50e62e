// Stand-in for the mall web SDK's ShareData: what the page asks to share.
package com.mall.sdk.model.share;

import org.json.JSONObject;

public class ShareData {

    protected final String title;
    protected final String desc;
    protected final String link;

    public ShareData(JSONObject json) {
        title = json.optString("title");
        desc = json.optString("desc");
        link = json.optString("link");
    }
}
