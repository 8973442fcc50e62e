/*
 * Parses a single album's detail object: title, description, fan count kept as text, follow type,
 * publish value and host user. Any exception during parsing, not only JSONException, is caught and
 * printed, leaving the fields not yet reached at their defaults.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class AlbumDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 3550587148970067826L;

    public String id;

    public String collectTitle;

    public String collectDetail;

    public String fansNum;

    public String publish;

    public UserInfoEntity userInfo;

    public int followType;

    public AlbumDetailEntity() {
    }

    public AlbumDetailEntity(String jsonContent) {
        super(jsonContent);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONObject jsonObject = new JSONObject(this.jsonContent);
                // Each read is guarded by isNull, so a missing or null key leaves the field null
                // (or 0 for followType) rather than taking the fallback passed to optString or
                // optInt.
                if (!jsonObject.isNull("id")) {
                    this.id = jsonObject.optString("id", "");
                }
                if (!jsonObject.isNull("collect_title")) {
                    this.collectTitle = jsonObject.optString("collect_title", "");
                }
                if (!jsonObject.isNull("collect_detail")) {
                    this.collectDetail = jsonObject.optString("collect_detail", "");
                }
                if (!jsonObject.isNull("fans_num")) {
                    // fansNum is kept as text, so a numeric 15 is stored as "15".
                    this.fansNum = jsonObject.optString("fans_num", "0");
                }
                if (!jsonObject.isNull("follow_type")) {
                    this.followType = jsonObject.optInt("follow_type", 0);
                }
                if (!jsonObject.isNull("publish")) {
                    this.publish = jsonObject.optString("publish", "");
                }
                if(!jsonObject.isNull("host_info")){
                    this.userInfo = new UserInfoEntity(jsonObject.optJSONObject("host_info"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
