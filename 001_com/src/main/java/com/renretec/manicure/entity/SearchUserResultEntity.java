/*
 * Reads the "sqs" array from a JSON object body and builds one UserInfoEntity per element, in
 * order.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserResultEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<UserInfoEntity> userList;

    public SearchUserResultEntity(String jsonStr) {
        super(jsonStr);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                JSONArray jsonArray = jsonObject.optJSONArray("sqs");
                if (jsonArray != null) {
                    userList = new ArrayList<UserInfoEntity>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element makes getJSONObject throw, and the catch ends the
                        // loop, so userList keeps only the users parsed before it. An empty body
                        // leaves userList null.
                        userList.add(new UserInfoEntity(jsonArray.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
