/*
 * Parses the inherited jsonContent as a JSON array and turns every element into a
 * DiscoverTopicInfo, keeping the array order.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverTopicListEntity extends  BaseEntity{


    private static final long serialVersionUID = 1L;

    public ArrayList<DiscoverTopicInfo> topicList;

    public DiscoverTopicListEntity(String jsonString){

        super(jsonString);
        if(!TextUtils.isEmpty(jsonContent)) {
            try {
                // Content that is not a JSON array throws before the list is created, so topicList
                // stays null.
                JSONArray jsonObject = new JSONArray(jsonContent);
                if (jsonObject != null) {
                    topicList = new ArrayList<>();
                    for (int i = 0; i < jsonObject.length(); i++) {
                        // getJSONObject throws when an element is not an object, and the catch
                        // ends the whole loop. Topics added before that element stay in the list:
                        // if the element at index 0 is a string, topicList is empty but non-null.
                        JSONObject object = jsonObject.getJSONObject(i);

                        DiscoverTopicInfo info = new DiscoverTopicInfo(object);

                        topicList.add(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
