/*
 * Reads private messages into msgList, one MsgPrivate per element of the JSON array content, each
 * with its text, time, sender and receiver.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Private messages: content is an array of {msg, create_time, from_user, to_user}.
 */
public class MsgPrivateEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<MsgPrivate> msgList;

    public MsgPrivateEntity(String json) {
        super(json);
        // msgList stays null for empty content.
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            // If the content is not an array, the list is never created. A failing element ends
            // the loop but keeps the messages before it.
            msgList = new ArrayList<MsgPrivate>();
            for (int i = 0; i < array.length(); i++) {
                msgList.add(new MsgPrivate(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class MsgPrivate implements Serializable {
        private static final long serialVersionUID = 1L;
        public String msg;
        public String ct;
        public UserInfoEntity fromUser;
        public UserInfoEntity toUser;

        public MsgPrivate(JSONObject json) {
            msg = json.optString("msg");
            ct = json.optString("create_time");
            // Both users are built even when their keys are missing, from the null that
            // optJSONObject returns.
            fromUser = new UserInfoEntity(json.optJSONObject("from_user"));
            toUser = new UserInfoEntity(json.optJSONObject("to_user"));
        }
    }
}
