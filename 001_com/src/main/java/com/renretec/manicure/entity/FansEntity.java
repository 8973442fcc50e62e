/*
 * Parses the content string left by BaseEntity into a list of Fans, one per array element. Each
 * entry reads its numbers with opt methods, so missing keys become 0. Empty content leaves
 * fansList null. Malformed JSON leaves it null, or holding the entries parsed before the error.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a user's fans: content is an array of {user_info, fans_num, post_num, follow_type}.
 */
public class FansEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<Fans> fansList;

    public FansEntity(String json) {
        super(json);
        // jsonContent is set by the BaseEntity constructor, which is why super(json) has to run
        // first.
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            fansList = new ArrayList<Fans>();
            for (int i = 0; i < array.length(); i++) {
                fansList.add(new Fans(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Fans implements Serializable {
        private static final long serialVersionUID = 1L;
        public UserInfoEntity user;
        public long fansNum;
        public int postNum;
        public int followType;

        public Fans(JSONObject json) {
            // A missing user_info hands null to UserInfoEntity, since optJSONObject returns null
            // for an absent key.
            user = new UserInfoEntity(json.optJSONObject("user_info"));
            fansNum = json.optLong("fans_num");
            postNum = json.optInt("post_num");
            followType = json.optInt("follow_type");
        }
    }
}
