/*
 * Reads a single banner from the inherited jsonContent: an image id plus a URL to open.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoManicureBannerEntity extends BaseEntity{

    private static final long serialVersionUID = 1L;

    //banner地址，可跳转URL
    public String imageId;
    public String url;

    public DoManicureBannerEntity(String jsonString){
        super(jsonString);
        if(!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject object = new JSONObject(jsonContent);
                // Each value is set only when its key is present and not JSON null. If the content
                // is not a JSON object, both fields stay null.
                if(!object.isNull("image_id")){
                    imageId = object.optString("image_id");
                }
                if(!object.isNull("url")){
                    url = object.optString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
