package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Usage limits attached to a red packet. A null JSON object leaves every field at zero.
 */
public class RedPacketEntity$Extra implements Serializable {
    private static final long serialVersionUID = -5479635027666014890L;

    public int redChannel;
    public double redCumuValue;
    public int redMaxGetNum;
    public double redMinOrderVal;
    public int redObtainedNum;
    public int redRemainNum;
    public int redUsedNum;

    final RedPacketEntity owner;

    public RedPacketEntity$Extra(RedPacketEntity owner, JSONObject extraJson) {
        this.owner = owner;
        if (extraJson != null) {
            redChannel = extraJson.optInt("red_channel");
            // optDouble without a fallback gives NaN, not 0, when the key is missing; the same
            // holds for redMinOrderVal.
            redCumuValue = extraJson.optDouble("red_cumu_value");
            redMaxGetNum = extraJson.optInt("red_max_get_num");
            redMinOrderVal = extraJson.optDouble("red_min_order_val");
            redObtainedNum = extraJson.optInt("red_obtained_num");
            redRemainNum = extraJson.optInt("red_remain_num");
            redUsedNum = extraJson.optInt("red_used_num");
        }
    }

}
