/*
 * Parses a comment list: the content, a JSON array, becomes commentList with one MsgComment per
 * element. Each holds the comment and post ids, the comment text, time, post image and type, and
 * the sender wrapped in a UserInfoEntity.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comments on the user's posts: content is an array of {comment_id, post_id, content,
 * create_time, post_image, post_type, from_user}.
 */
public class MsgCommentEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<MsgComment> commentList;

    public MsgCommentEntity(String json) {
        super(json);
        // With empty content, commentList is left null.
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            // The list is created only after the array parses, so content that is not an array
            // leaves it null. A non-object element stops the loop, and the earlier comments are
            // kept.
            commentList = new ArrayList<MsgComment>();
            for (int i = 0; i < array.length(); i++) {
                commentList.add(new MsgComment(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class MsgComment implements Serializable {
        private static final long serialVersionUID = 1L;
        public String cid;
        public String pid;
        public String cnt;
        public String ct;
        public String postImage;
        public String postType;
        public UserInfoEntity fromUser;

        public MsgComment(JSONObject json) {
            cid = json.optString("comment_id");
            pid = json.optString("post_id");
            cnt = json.optString("content");
            ct = json.optString("create_time");
            postImage = json.optString("post_image");
            postType = json.optString("post_type");
            // from_user is passed to UserInfoEntity even when optJSONObject returns null for a
            // missing key.
            fromUser = new UserInfoEntity(json.optJSONObject("from_user"));
        }
    }
}
