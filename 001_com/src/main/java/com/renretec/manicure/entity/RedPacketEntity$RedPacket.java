package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One red packet. A null JSON object leaves every field at its Java default.
 */
public class RedPacketEntity$RedPacket implements Serializable {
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
    public RedPacketEntity$Extra extra;
    public int redTotalNum;
    public int redValueType;
    public String redStoreId;

    public boolean getStatus;
    public int hasAbtained;

    public int showRed;

    final RedPacketEntity owner;

    public RedPacketEntity$RedPacket(RedPacketEntity owner, JSONObject redJson) {
        this.owner = owner;
        if (redJson != null) {
            redName = redJson.optString("red_name");
            redStartTime = redJson.optString("red_start_time");
            redEndTime = redJson.optString("red_end_time");
            redType = redJson.optInt("red_type");
            redRootId = redJson.optInt("red_root_id");
            // With no fallback, a missing red_value becomes NaN rather than 0.
            redValue = redJson.optDouble("red_value");
            redId = redJson.optInt("red_id");
            redStatus = redJson.optInt("red_status");
            // Extra is always built, so extra is non-null whenever redJson was. A missing "extra"
            // object yields an Extra of zeros.
            extra = new RedPacketEntity$Extra(owner, redJson.optJSONObject("extra"));

            // The explicit "" fallback only restates optString's own default for a missing key.
            createTime = redJson.optString("create_time", "");
            redTotalNum = redJson.optInt("red_total_num");

            redValueType = redJson.optInt("red_value_type");

            redStoreId = redJson.optString("red_store_id", "");

            // The key has_obtained is stored in hasAbtained. It defaults to 0 when absent.
            hasAbtained = redJson.optInt("has_obtained", 0);

            showRed = redJson.optInt("show_red", 0);

        }
    }
}
