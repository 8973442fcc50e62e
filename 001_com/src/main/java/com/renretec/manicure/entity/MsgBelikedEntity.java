/*
 * Builds belikeList from a response whose content is a JSON array, one MsgBelike per element. Each
 * MsgBelike copies the post id, time, image and type as strings and hands the user_info object to
 * UserInfoEntity.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Likes of the user's posts: content is an array of {post_id, create_time, post_image, post_type,
 * user_info}.
 */
public class MsgBelikedEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<MsgBelike> belikeList;

    public MsgBelikedEntity(String json) {
        super(json);
        // Empty content leaves belikeList null, not empty.
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            // The list exists only once the content parses as an array. An element that is not an
            // object makes getJSONObject throw, and the list keeps the entries read before it.
            belikeList = new ArrayList<MsgBelike>();
            for (int i = 0; i < array.length(); i++) {
                belikeList.add(new MsgBelike(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class MsgBelike implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pid;
        public String ct;
        public String postImage;
        public String postType;
        public UserInfoEntity user;

        public MsgBelike(JSONObject json) {
            // A missing key gives an empty string here, not null.
            pid = json.optString("post_id");
            ct = json.optString("create_time");
            postImage = json.optString("post_image");
            postType = json.optString("post_type");
            user = new UserInfoEntity(json.optJSONObject("user_info"));
        }
    }
}
