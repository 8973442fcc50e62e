/*
 * Parses a JSON array of strings from the inherited jsonContent into hotList, keeping array order.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchHotEntity extends BaseEntity {

    private static final long serialVersionUID = 6370172543053941621L;

    public List<String> hotList;

    public SearchHotEntity(String jsonStr) {
        super(jsonStr);
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray jsonArray = new JSONArray(jsonContent);
                if (jsonArray != null) {
                    // An empty array still yields an empty list; an empty or unparsable body
                    // leaves hotList null, because any exception is caught and printed.
                    hotList = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        hotList.add(jsonArray.optString(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
