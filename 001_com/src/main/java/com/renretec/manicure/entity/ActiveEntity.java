/*
 * Parses a top-level JSON array into a list of Active items, each holding a display name and a
 * flag string. Each element must be a JSON object: the first element that is not stops the loop
 * through the caught JSONException, and the items already added are kept.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public List<Active> actives;

    public ActiveEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;

        try {
            // The list is created before parsing, so non-empty but unparseable content yields an
            // empty list rather than null.
            actives = new ArrayList<Active>();
            JSONArray jsonArray = new JSONArray(this.jsonContent);
            if (jsonArray == null) {
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                actives.add(new Active(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class Active implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String flag;

        public Active(JSONObject json) {
            if (json == null)
                return;

            // flag comes from flg_name and name from show_name; either stays null when its key is
            // absent or null.
            if (!json.isNull("flg_name")) {
                flag = json.optString("flg_name");
            }
            if (!json.isNull("show_name")) {
                name = json.optString("show_name");
            }

        }

    }
}
