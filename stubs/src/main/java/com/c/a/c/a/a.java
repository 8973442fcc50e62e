// Stand-in for the Youzan web SDK's share data under its shortened name com.c.a.c.a.a.
package com.c.a.c.a;

import com.mall.sdk.model.share.ShareData;

import org.json.JSONObject;

public class a extends ShareData {

    public a(JSONObject json) {
        super(json);
    }

    /** getDesc */
    public String a() {
        return desc;
    }

    /** getLink */
    public String b() {
        return link;
    }

    /** getTitle */
    public String c() {
        return title;
    }
}
