/*
 * Reads the subscribe_time_control value from the nested subscribe object of an app configuration
 * response.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigEntity extends BaseEntity {
    public int subscribeTimeControl;

    public AppConfigEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;
        try {
            JSONObject object = new JSONObject(this.jsonContent);
            // If subscribe is missing or not an object, getJSONObject throws and the field keeps
            // 0.
            subscribeTimeControl = object.getJSONObject("subscribe").optInt("subscribe_time_control");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
