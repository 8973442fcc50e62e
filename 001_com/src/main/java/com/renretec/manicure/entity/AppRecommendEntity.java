/*
 * Parses a JSON array of recommended apps into a list of AppRecommend items.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRecommendEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<AppRecommend> appList;

    public AppRecommendEntity() {
    }

    public AppRecommendEntity(String jsonContent) {
        super(jsonContent);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONArray array = new JSONArray(this.jsonContent);
                // Returning before the list is allocated means an empty array, like empty or
                // malformed text, leaves appList null rather than empty.
                if(array == null || array.length() == 0){
                    return;
                }
                appList = new ArrayList<AppRecommend>();

                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which stops the
                    // loop but keeps the apps added before it.
                    JSONObject object = array.getJSONObject(i);
                    appList.add(new AppRecommend(object));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
