package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PostCommentEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<PostCommentEntity$PostComment> postCommentList;

    /**
     * Leaves postCommentList null.
     */
    public PostCommentEntity() {
    }

    public PostCommentEntity(String jsonString) {
        super(jsonString);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                // The body must be a bare JSON array; an object or malformed body throws and
                // leaves postCommentList null.
                JSONArray array = new JSONArray(jsonContent);
                if (array != null) {
                    postCommentList = new ArrayList<PostCommentEntity$PostComment>();

                    for (int i = 0; i < array.length(); i++) {
                        postCommentList.add(new PostCommentEntity$PostComment(this, array.optJSONObject(i)));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
