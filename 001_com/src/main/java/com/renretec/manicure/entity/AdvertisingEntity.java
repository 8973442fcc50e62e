/*
 * Parses one advertisement JSON object into its url, file id and ad name. Each field is copied
 * only when its key is present and not null, so absent values stay null, and malformed JSON is
 * printed and leaves all three unset.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    public String url;
    public String fileId;
    public String adName;

    public AdvertisingEntity(String jsonContent) {
        super(jsonContent);

        if (TextUtils.isEmpty(this.jsonContent))
            return;

        try {
            JSONObject jsonObject = new JSONObject(this.jsonContent);
            if (jsonObject == null) {
                return;
            }

            if (!jsonObject.isNull("url")) {
                url = jsonObject.optString("url");
            }
            // file_id is kept as a string even when the value is a number, since optString
            // converts it, e.g. 42 becomes "42".
            if (!jsonObject.isNull("file_id")) {
                fileId = jsonObject.optString("file_id");
            }
            if (!jsonObject.isNull("ad_name")) {
                adName = jsonObject.optString("ad_name");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
