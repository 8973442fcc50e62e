package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class DefaultRedPacketEntity$RedPacket implements Serializable{

    private static final long serialVersionUID = -5567834599019755215L;
    final DefaultRedPacketEntity this$0;
    public String redName;
    public String redStartTime;
    public String redEndTime;
    public int redType;
    public int redRootId;
    public double  redValue;
    public int redId;
    public String redCode;
    public int redStatus;
    public DefaultRedPacketEntity$Extra extra;
    public String createTime;
    public int redTotalNum;
    public int redValueType;
    public String redStoreId;
    public int hasAbtained;
    public int showRed;
    public boolean getStatus;//是否已领取

    /**
     * A null object leaves strings and extra null and numbers 0. getStatus is not set by this
     * constructor, so it stays false here.
     */
    public DefaultRedPacketEntity$RedPacket(DefaultRedPacketEntity entity, JSONObject object){
        this$0 = entity;
        // This is the value kept when object is null. With an object, red_value falls back to 0
        // through the explicit default.
        redValue  = 0.00;
        if(object!=null){
            redName = object.optString("red_name");
            redStartTime = object.optString("red_start_time");
            redEndTime = object.optString("red_end_time");
            redType = object.optInt("red_type");
            redRootId = object.optInt("red_root_id");
            redValue = object.optDouble("red_value",0);
            redId = object.optInt("red_id",0);
            redCode = object.optString("red_code","");
            redStatus = object.optInt("red_status");
            // extra is always created for a non-null object, even when the key is missing, so its
            // fields are then 0 or NaN.
            extra = new DefaultRedPacketEntity$Extra(entity, object.optJSONObject("extra"));
            createTime = object.optString("create_time","");
            redTotalNum = object.optInt("red_total_num");
            redValueType = object.optInt("red_value_type");
            redStoreId = object.optString("red_store_id","");
            // The has_obtained key is read into hasAbtained.
            hasAbtained = object.optInt("has_obtained",0);
            showRed = object.optInt("show_red",0);
        }
    }
}
