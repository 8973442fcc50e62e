/*
 * Reads one flat JSON object of post metadata into typed fields. Each field is set only when its
 * key is present and not JSON null, so absent keys leave null strings and zero numbers. A parse
 * error is printed and leaves every field at its default.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPostsEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String createTime;
    public String placeId;
    public String postSource;
    public String postImage;
    public long id;
    public String updateTime;
    public String postType;
    public int postStatus;
    public int postAudit;
    /**
     * Read with optInt here, unlike the String postImageMeta in PostEntity.Post; a numeric string
     * such as "3" becomes 3, and a non-numeric value becomes 0.
     */
    public int postImageMeta;

    public PublishPostsEntity(String jsonContent) {
        super(jsonContent);
        if (!TextUtils.isEmpty(this.jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(this.jsonContent);
                if (jsonObject != null) {
                    if (!jsonObject.isNull("user_id")) {
                        this.userId = jsonObject.optString("user_id");
                    }
                    if (!jsonObject.isNull("create_time")) {
                        this.createTime = jsonObject.optString("create_time");
                    }
                    if (!jsonObject.isNull("place_id")) {
                        // Kept as a String here, while PostDetailEntity stores place_id as an int.
                        this.placeId = jsonObject.optString("place_id");
                    }
                    if (!jsonObject.isNull("post_source")) {
                        this.postSource = jsonObject.optString("post_source");
                    }
                    if (!jsonObject.isNull("post_image")) {
                        this.postImage = jsonObject.optString("post_image");
                    }
                    if (!jsonObject.isNull("id")) {
                        // optLong coerces numeric strings, so both "42" and 42 give 42.
                        this.id = jsonObject.optLong("id");
                    }
                    if (!jsonObject.isNull("update_time")) {
                        this.updateTime = jsonObject.optString("update_time");
                    }
                    if (!jsonObject.isNull("post_type")) {
                        this.postType = jsonObject.optString("post_type");
                    }
                    if (!jsonObject.isNull("post_status")) {
                        this.postStatus = jsonObject.optInt("post_status");
                    }
                    if (!jsonObject.isNull("post_audit")) {
                        this.postAudit = jsonObject.optInt("post_audit");
                    }
                    if (!jsonObject.isNull("post_image_meta")) {
                        this.postImageMeta = jsonObject.optInt("post_image_meta");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
