/*
 * Wraps a registration response, keeping the inherited body text in content and, when that body is
 * a JSON object, parsing it into a StoreInfo.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String content;

    public StoreInfo storeInfo;

    public RegisterEntity(String jsonStr) {
        super(jsonStr);
        if (!TextUtils.equals(jsonContent, "")) {
            content = jsonContent;
        } else {
            content = "";
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            if (jsonObject != null) {
                storeInfo = new StoreInfo(jsonObject);
            }

        } catch (JSONException e) {
            // A body that is empty or is not a JSON object leaves storeInfo null.
            e.printStackTrace();
        }
    }

}
