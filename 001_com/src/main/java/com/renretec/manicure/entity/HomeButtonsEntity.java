/*
 * Parses the home screen's button and tab image lists from the response text into five string
 * lists. Each list is created before parsing, so all five are non-null even when the content is
 * empty or parsing fails. Each list is filled from its own key, only when that key holds a JSON
 * array, and keeps the array's element order.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeButtonsEntity extends BaseEntity{

    private static final long serialVersionUID = 1L;
    public List<String> indexActionArray;
    /**
     * Filled from index_action_bg, a key that has no array suffix.
     */
    public List<String> indexActionBgArray;
    public List<String> tabHitArray;
    public List<String> tabNorArray;
    /**
     * Filled from the tab_bg key.
     */
    public List<String> tagBgArray;

    public HomeButtonsEntity(String json) {
        super(json);
        indexActionArray = new ArrayList<String>();
        indexActionBgArray = new ArrayList<String>();
        tabHitArray = new ArrayList<String>();
        tabNorArray = new ArrayList<String>();
        tagBgArray = new ArrayList<String>();
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject containerJson = new JSONObject(jsonContent);
                // The isNull check and the array null check together skip a key that is missing,
                // JSON null, or holds a non-array value.
                if (!containerJson.isNull("index_action_array")) {
                    JSONArray array = containerJson.optJSONArray("index_action_array");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // optString does not throw, so a non-string element is added as its
                            // text form rather than stopping the loop.
                            indexActionArray.add(array.optString(i));
                        }
                    }
                }
                if (!containerJson.isNull("index_action_bg")) {
                    JSONArray array = containerJson.optJSONArray("index_action_bg");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            indexActionBgArray.add(array.optString(i));
                        }
                    }
                }
                if (!containerJson.isNull("tab_hit_array")) {
                    JSONArray array = containerJson.optJSONArray("tab_hit_array");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            tabHitArray.add(array.optString(i));
                        }
                    }
                }
                if (!containerJson.isNull("tab_nor_array")) {
                    JSONArray array = containerJson.optJSONArray("tab_nor_array");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            tabNorArray.add(array.optString(i));
                        }
                    }
                }
                if (!containerJson.isNull("tab_bg")) {
                    JSONArray array = containerJson.optJSONArray("tab_bg");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            tagBgArray.add(array.optString(i));
                        }
                    }
                }


            } catch (JSONException e) {
                // If the text is not a JSON object the exception comes from the first line, so all
                // five lists stay empty; the exception is only printed.
                e.printStackTrace();
            }
        }
    }

}
