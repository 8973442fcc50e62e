/*
 * Turns a JSON array of red-packet records into a list of RedPacket objects, each with an Extra
 * that holds its usage counters. The constructor parses the inherited jsonContent and builds one
 * RedPacket per element, in array order. Each RedPacket then builds its own Extra from the nested
 * "extra" object. Every RedPacket and Extra keeps a reference to the RedPacketEntity that parsed
 * it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketEntity extends BaseEntity {
    private static final long serialVersionUID = -9070488250412037482L;

    /**
     * Stays null when the body is empty, is an empty array, or fails to parse; otherwise it holds
     * one entry per array element, in order.
     */
    public List<RedPacket> redPacketList;

    public RedPacketEntity(String jsonStr) {
        super(jsonStr);
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray jsonArray = new JSONArray(jsonContent);
                if (jsonArray != null && jsonArray.length() != 0) {
                    redPacketList = new ArrayList<RedPacket>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, and
                        // RedPacket then keeps every field at its default instead of failing the
                        // whole list.
                        redPacketList.add(new RedPacket(RedPacketEntity.this, jsonArray.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class RedPacket implements Serializable {
        private static final long serialVersionUID = -5567834599019755215L;
        public String redName;
        public String redStartTime;
        public String redEndTime;

        public String createTime;

        public int redType;
        public int redId;
        public int redRootId;
        public double redValue;
        public int redStatus;
        public Extra extra;
        public int redTotalNum;
        public int redValueType;
        public String redStoreId;

        public boolean getStatus;
        public int hasAbtained;

        public int showRed;

        final RedPacketEntity owner;

        public RedPacket(RedPacketEntity owner, JSONObject redJson) {
            this.owner = owner;
            if (redJson != null) {
                redName = redJson.optString("red_name");
                redStartTime = redJson.optString("red_start_time");
                redEndTime = redJson.optString("red_end_time");
                redType = redJson.optInt("red_type");
                redRootId = redJson.optInt("red_root_id");
                // optDouble without a fallback gives NaN, not 0, when "red_value" is missing or
                // not numeric.
                redValue = redJson.optDouble("red_value");
                redId = redJson.optInt("red_id");
                redStatus = redJson.optInt("red_status");
                // An Extra is always created, even when "extra" is absent, so its counters can be
                // read without a null check; they are then all 0 or NaN.
                extra = new Extra(owner, redJson.optJSONObject("extra"));

                createTime = redJson.optString("create_time", "");
                redTotalNum = redJson.optInt("red_total_num");

                redValueType = redJson.optInt("red_value_type");

                redStoreId = redJson.optString("red_store_id", "");

                // Read from the key "has_obtained"; it is 0 when that key is missing.
                hasAbtained = redJson.optInt("has_obtained", 0);

                showRed = redJson.optInt("show_red", 0);

            }
        }
    }

    public static class Extra implements Serializable {
        private static final long serialVersionUID = -5479635027666014890L;

        public int redChannel;
        public double redCumuValue;
        public int redMaxGetNum;
        public double redMinOrderVal;
        public int redObtainedNum;
        public int redRemainNum;
        public int redUsedNum;

        final RedPacketEntity owner;

        public Extra(RedPacketEntity owner, JSONObject extraJson) {
            this.owner = owner;
            if (extraJson != null) {
                redChannel = extraJson.optInt("red_channel");
                // The same NaN rule as redValue applies to red_cumu_value and red_min_order_val,
                // which have no fallback.
                redCumuValue = extraJson.optDouble("red_cumu_value");
                redMaxGetNum = extraJson.optInt("red_max_get_num");
                redMinOrderVal = extraJson.optDouble("red_min_order_val");
                redObtainedNum = extraJson.optInt("red_obtained_num");
                redRemainNum = extraJson.optInt("red_remain_num");
                redUsedNum = extraJson.optInt("red_used_num");
            }
        }

    }
}
