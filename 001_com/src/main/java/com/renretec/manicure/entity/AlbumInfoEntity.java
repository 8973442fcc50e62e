/*
 * Parses one album's metadata object: title, detail and publish value, creation and update times
 * as strings, and a numeric id. Each field is set only when its key is present and non-null, and
 * text that is not valid JSON is printed and leaves everything unset.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumInfoEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public String collectTitle;
    public String updateTime;
    public long id;
    public String collectDetail;
    public String publish;
    public String createTime;

    public AlbumInfoEntity() {
    }

    public AlbumInfoEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;

        try {
            JSONObject jsonObject = new JSONObject(this.jsonContent);
            if (jsonObject == null) {
                return;
            }

            if (!jsonObject.isNull("collect_title")) {
                collectTitle = jsonObject.optString("collect_title");
            }
            if (!jsonObject.isNull("update_time")) {
                updateTime = jsonObject.optString("update_time");
            }
            // Here id is a long read with optLong, unlike the string id in AlbumDetailEntity; a
            // non-numeric id such as "abc" gives 0.
            if (!jsonObject.isNull("id")) {
                id = jsonObject.optLong("id");
            }
            if (!jsonObject.isNull("collect_detail")) {
                collectDetail = jsonObject.optString("collect_detail");
            }
            if (!jsonObject.isNull("publish")) {
                publish = jsonObject.optString("publish");
            }
            if (!jsonObject.isNull("create_time")) {
                createTime = jsonObject.optString("create_time");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
