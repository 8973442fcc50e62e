/*
 * Parses a page of stores into storeList, one StoreInfo per element of the content array, and
 * leaves the list null on empty content.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One page of stores: content is an array of store objects.
 */
public class ShopEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ArrayList<StoreInfo> storeList;

    public ShopEntity(String json) {
        super(json);
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(jsonContent);
            // The list is created only after the array parses. An element that is not an object
            // ends the loop and keeps the earlier stores.
            storeList = new ArrayList<StoreInfo>();
            for (int i = 0; i < array.length(); i++) {
                storeList.add(new StoreInfo(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
