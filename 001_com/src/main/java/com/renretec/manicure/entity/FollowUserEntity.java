/*
 * Turns the content string left by BaseEntity into usersList, one FollowUser per array element.
 * fans_num is read as a long and post_num as an int, each 0 when absent. Empty content keeps
 * usersList null. A parse error ends the loop, keeping the users already added.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of followed users: content is an array of {user_info, fans_num, post_num}.
 */
public class FollowUserEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<FollowUser> usersList;

    public FollowUserEntity(String json) {
        super(json);
        // jsonContent comes from the BaseEntity constructor, so super(json) must run before this
        // check.
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            usersList = new ArrayList<FollowUser>();
            for (int i = 0; i < array.length(); i++) {
                usersList.add(new FollowUser(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class FollowUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public UserInfoEntity userInfo;
        public long fansNum;
        public int postNum;

        public FollowUser(JSONObject json) {
            // An absent user_info reaches UserInfoEntity as null, because optJSONObject returns
            // null rather than throwing.
            userInfo = new UserInfoEntity(json.optJSONObject("user_info"));
            fansNum = json.optLong("fans_num");
            postNum = json.optInt("post_num");
        }
    }
}
