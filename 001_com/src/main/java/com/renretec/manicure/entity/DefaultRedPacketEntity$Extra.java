package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Counters and limits attached to a red packet through its extra object.
 */
public class DefaultRedPacketEntity$Extra implements Serializable{

    private static final long serialVersionUID = -5479635027666014890L;
    final DefaultRedPacketEntity this$0;
    public int redChannel;
    public double redCumuValue;
    public int redMaxGetNum;
    public double redMinOrderVal;
    public int redObtainedNum;
    public int redRemainNum;
    public int redUsedNum;

    public DefaultRedPacketEntity$Extra(DefaultRedPacketEntity entity, JSONObject object){
        this$0 = entity;
        // A null object leaves every field 0. Missing int keys give 0, and missing double keys
        // give NaN, because optDouble without a default returns NaN.
        if(object!=null){
            redChannel = object.optInt("red_channel");
            redCumuValue = object.optDouble("red_cumu_value");
            redMaxGetNum = object.optInt("red_max_get_num");
            redMinOrderVal  = object.optDouble("red_min_order_val");
            redObtainedNum = object.optInt("red_obtained_num");
            redRemainNum = object.optInt("red_remain_num");
            redUsedNum = object.optInt("red_used_num");
        }
    }
}
