/*
 * Parses a JSON object of share-reward texts: a message, a total, two tips, a nested share_msg
 * title and content, and a money amount.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedRedPacketRewardCommonMsgEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String msg;

    public int total;

    public String sharedTip;

    public String recommendTip;

    public String shareMsgTitle;

    public String shareMsgContent;

    public double money;

    public SharedRedPacketRewardCommonMsgEntity(String jsonStr) {
        super(jsonStr);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject json = new JSONObject(jsonContent);
                // Each key is copied only when it is present and not JSON null, so absent strings
                // stay null and absent numbers stay 0.
                if (!json.isNull("msg")) {
                    msg = json.optString("msg");
                }
                if (!json.isNull("total")) {
                    total = json.optInt("total");
                }
                if (!json.isNull("shared_tip")) {
                    sharedTip = json.optString("shared_tip");
                }
                if (!json.isNull("recommend_tip")) {
                    recommendTip = json.optString("recommend_tip");
                }

                // share_msg is read only when it is an object; a string or missing value leaves
                // both share fields null.
                if (json.optJSONObject("share_msg") != null) {
                    JSONObject shareMsgJson = json.optJSONObject("share_msg");
                    if (!shareMsgJson.isNull("title")) {
                        shareMsgTitle = shareMsgJson.optString("title");
                    }
                    if (!shareMsgJson.isNull("content")) {
                        shareMsgContent = shareMsgJson.optString("content");
                    }
                }

                if (!json.isNull("money")) {
                    // The isNull guard keeps a missing money at 0.0, but a non-numeric value still
                    // makes optDouble return NaN.
                    money = json.optDouble("money");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
