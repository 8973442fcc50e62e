/*
 * Reads store_scopes from a JSON object in the inherited jsonContent and wraps each element in a
 * StoreInfo. storeList stays null when the content is empty or not an object, or when store_scopes
 * is missing, not an array or empty.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedPacketDetailEntity extends BaseEntity {

    private static final long serialVersionUID = 9120950888846417531L;
    
    public List<StoreInfo> storeList;

    public MyRedPacketDetailEntity(String content) {
        super(content);
        
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject object = new JSONObject(jsonContent);
                if (object != null) {
                    JSONArray stores = object.optJSONArray("store_scopes");
                    if (stores != null && stores.length() != 0) {
                        storeList = new ArrayList<StoreInfo>();
                        for (int i = 0; i < stores.length(); i++) {
                            // optJSONObject(i) passes null to StoreInfo for any element that is
                            // not an object.
                            storeList.add(new StoreInfo(stores.optJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
