/*
 * Turns the content string left by BaseEntity into storeList, building one FollowShop per array
 * element. Missing numeric keys read as 0 through optInt. Empty content keeps storeList null. A
 * parse error stops the loop and keeps whatever entries were already added.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of followed stores: content is an array of {store_info, post_num, sub_num}.
 */
public class FollowShopEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<FollowShop> storeList;

    public FollowShopEntity(String json) {
        super(json);
        // jsonContent is only filled by the BaseEntity constructor, so this check must follow
        // super(json).
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            storeList = new ArrayList<FollowShop>();
            for (int i = 0; i < array.length(); i++) {
                storeList.add(new FollowShop(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class FollowShop implements Serializable {
        private static final long serialVersionUID = 1L;
        public StoreInfo storeInfo;
        public int postNum;
        public int subNum;

        public FollowShop(JSONObject json) {
            // optJSONObject gives null when store_info is absent, and that null is what StoreInfo
            // receives.
            storeInfo = new StoreInfo(json.optJSONObject("store_info"));
            postNum = json.optInt("post_num");
            subNum = json.optInt("sub_num");
        }
    }
}
