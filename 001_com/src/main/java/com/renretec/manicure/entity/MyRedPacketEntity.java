/*
 * Parses a red-packet list response into a total count and one MyRedPacket per array element. The
 * constructor reads the inherited jsonContent, takes "total", then walks "red_list" in order. Each
 * element goes to MyRedPacket, which copies its keys into public fields, builds a nested StoreInfo
 * and keeps a reference to the entity that built it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包
 */
public class MyRedPacketEntity extends BaseEntity {
    private static final long serialVersionUID = -6213988013244729409L;
    /**
     * 0 when "total" is missing or jsonContent is empty.
     */
    public int                redTotal;

    /**
     * Null, not empty, when "red_list" is missing, is not an array or has no elements, so callers
     * must check for null. With three elements it holds three packets in array order.
     */
    public List<MyRedPacket>  redPacketList;

    public MyRedPacketEntity(String jsonString) {
        super(jsonString);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONObject json = new JSONObject(this.jsonContent);

                this.redTotal = json.optInt("total");

                JSONArray array = json.optJSONArray("red_list");
                if (array != null && array.length() != 0) {
                    redPacketList = new ArrayList<MyRedPacket>();

                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not an object comes through optJSONObject as null and
                        // gives a packet whose fields keep their defaults; it is not skipped.
                        redPacketList.add(new MyRedPacket(this, array.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class MyRedPacket implements Serializable {
        private static final long       serialVersionUID = -5567834599019755215L;

        final MyRedPacketEntity         outer;

        public String                   redName;
        public String                   redStartTime;
        public String                   redEndTime;
        public int                      redType;
        public int                      redRootId;
        public double                   redValue;
        public int                      redId;
        public int                      redStatus;

        public StoreInfo                storeInfo;
        public String                   redCode;
        public String                   redCumuValue;
        public int                      display;
        public double                   redMinOrderVal;
        public String                   redStatement;

        /**
         * Not filled from JSON; it starts false and is left for callers to set.
         */
        public boolean                  selected;

        public MyRedPacket(MyRedPacketEntity outer, JSONObject json) {
            this.outer = outer;

            if (json != null) {
                this.redName = json.optString("red_name");

                this.redStartTime = json.optString("red_start");
                this.redEndTime = json.optString("red_end");
                this.redType = json.optInt("red_type");
                this.redRootId = json.optInt("red_root_id");
                // optDouble gives NaN, not 0, when "red_value" is missing, so sums or comparisons
                // on it need a check.
                this.redValue = json.optDouble("red_value");
                this.redId = json.optInt("red_id");
                this.redStatus = json.optInt("red_status");
                // Built even when "store_info" is absent, in which case StoreInfo receives null.
                this.storeInfo = new StoreInfo(json.optJSONObject("store_info"));

                this.redCode = json.optString("red_code", "");
                this.redCumuValue = json.optString("red_cumu_value", "");
                // The isNull guard leaves display at 0 for a missing or JSON-null key.
                // redStatement below follows the same pattern and stays null.
                if (!json.isNull("display")) {
                    this.display = json.optInt("display");
                }
                this.redMinOrderVal = json.optDouble("red_min_order_val", 0.0);
                if (!json.isNull("red_statement")) {
                    this.redStatement = json.optString("red_statement");
                }
            }
        }
    }
}
