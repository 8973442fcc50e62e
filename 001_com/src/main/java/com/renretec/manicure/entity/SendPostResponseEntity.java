/*
 * Parses the JSON object returned after sending a post into plain fields. The constructor hands
 * only a non-empty body to parser, and parser copies each key that is present and not JSON null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class SendPostResponseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 创建时间 */
    public String createTime;

    /** 用户Id */
    public String userId;

    /** 图片metaid */
    public String metaId;

    /** 图片Id */
    public String imageId;

    /** 笔记的地址 */
    public String placeId;

    public long id;

    public String postId;

    public String postContent;

    public String postType;

    /**
     * Parses nothing; every string field stays null and id stays 0.
     */
    public SendPostResponseEntity() {
    }

    public SendPostResponseEntity(String jsonStr) {
        super(jsonStr);
        // Any exception, including malformed JSON, is swallowed without a log and leaves all
        // fields unset.
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject json = new JSONObject(jsonContent);
                if (json != null) {
                    parser(json);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each field is written only when its key exists with a non-null value. An absent or null key
     * therefore leaves the field null, or 0 for id, instead of the empty string that optString
     * would give.
     */
    private void parser(JSONObject json) {
        if (!json.isNull("create_time")) {
            createTime = json.optString("create_time");
        }

        if (!json.isNull("user_id")) {
            userId = json.optString("user_id");
        }

        if (!json.isNull("post_image_meta")) {
            metaId = json.optString("post_image_meta");
        }

        if (!json.isNull("post_image")) {
            imageId = json.optString("post_image");
        }

        if (!json.isNull("place_id")) {
            placeId = json.optString("place_id");
        }

        if (!json.isNull("id")) {
            // id is read with optLong to match the long field.
            id = json.optLong("id");
        }

        if (!json.isNull("post_id")) {
            postId = json.optString("post_id");
        }

        if (!json.isNull("post_content")) {
            postContent = json.optString("post_content");
        }

        if (!json.isNull("post_type")) {
            postType = json.optString("post_type");
        }

    }
}
