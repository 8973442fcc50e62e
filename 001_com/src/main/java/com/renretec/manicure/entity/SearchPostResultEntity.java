/*
 * Reads the "sqs" array from a JSON object body and wraps each element in a PostEntity.Post, each
 * with a freshly created PostEntity as owner.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPostResultEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<PostEntity.Post> postList;

    public SearchPostResultEntity(String jsonStr) {
        super(jsonStr);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                JSONArray jsonArray = jsonObject.optJSONArray("sqs");
                if (jsonArray != null) {
                    postList = new ArrayList<PostEntity.Post>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // If an element is not an object, getJSONObject throws and the catch ends
                        // the loop, so postList holds only the earlier posts. A missing "sqs" key
                        // leaves postList null.
                        postList.add(new PostEntity.Post(new PostEntity(), jsonArray.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
