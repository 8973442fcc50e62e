/*
 * Holds one album parsed from a JSON object: title, detail, times, follow type, fan count, a list
 * of front image strings and the host's UserInfoEntity. AlbumEntity builds one per element of its
 * array, and the no-argument constructor gives an album whose image list is empty rather than
 * null.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> imageList;
    public UserInfoEntity userInfo;
    public String id;
    public String collectTitle;
    public String collectDetail;
    public String createTime;
    public String publish;
    public int drawableColor;
    public int followType;
    public long fansNum;

    public Album() {
        super();
        imageList = new ArrayList<String>();
    }

    /**
     * Unlike the no-argument constructor, this leaves imageList null unless front_image is present
     * and non-null.
     */
    public Album(JSONObject json) {
        if (json == null) {
            return;
        }

        if (!json.isNull("publish")) {
            publish = json.optString("publish");
        }

        if (!json.isNull("create_time")) {
            createTime = json.optString("create_time");
        }

        if (!json.isNull("collect_detail")) {
            collectDetail = json.optString("collect_detail");
        }

        if (!json.isNull("id")) {
            id = json.optString("id");
        }

        if (!json.isNull("collect_title")) {
            collectTitle = json.optString("collect_title");
        }

        if (!json.isNull("follow_type")) {
            followType = json.optInt("follow_type");
        }

        // fans_num is read as an int and widened to the long field; a missing or null key leaves
        // 0.
        if (!json.isNull("fans_num")) {
            fansNum = json.optInt("fans_num");
        }

        // Null entries inside the array are skipped, so ["a", null, "b"] yields two images; if
        // front_image is not an array, getJSONArray throws, the empty list remains and host_info
        // is still read.
        if (!json.isNull("front_image")) {
            imageList = new ArrayList<String>();
            try {
                JSONArray array = json.getJSONArray("front_image");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        if (!array.isNull(i)) {
                            imageList.add(array.optString(i));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!json.isNull("host_info")) {
            userInfo = new UserInfoEntity(json.optJSONObject("host_info"));
        }

    }
}
