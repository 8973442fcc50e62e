/*
 * Reads a bound red packet's record from the content of a successful reply. The superclass parses
 * the common envelope first, then the packet's own fields are read, then the nested extra object.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 绑定红包数据
 */
public class BindRedPacketEntity extends BaseEntity {

    private static final long serialVersionUID = -8717432286383070201L;
    public int redStatus;
    public String updateTime;
    public String createTime;
    public String orderId;
    public long rootId;
    public String redStoreId;
    public long redId;
    public String redEndTime;
    public String userId;
    public int redType;
    public String obtainedTime;
    public String userNick;
    public double redValue;
    public String rootRedName;

    public BindRedPacketEntity (String json) {
        super(json);
        try {
        // jsonContent is empty unless the reply's code was 1, so failed replies leave every packet
        // field at its default.
        if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject jsonObj = new JSONObject(jsonContent);
                if (jsonObj != null) {
                    // optInt and optLong without a fallback yield 0 when the key is missing.
                    redStatus=jsonObj.optInt("red_status");
                    updateTime=jsonObj.optString("update_time","");
                    createTime=jsonObj.optString("create_time","");
                    orderId=jsonObj.optString("order_id","");
                    rootId=jsonObj.optLong("root_id");
                    redStoreId=jsonObj.optString("red_store_id","");
                    redId=jsonObj.optLong("red_id");
                    redEndTime=jsonObj.optString("red_end_time","");
                    userId=jsonObj.optString("user_id","");
                    redType=jsonObj.optInt("red_type");
                    JSONObject extraObj=jsonObj.optJSONObject("extra");
                    // Without an extra object, the obtained time, nickname, value and root name
                    // stay null or 0.
                    if (extraObj!=null) {
                        obtainedTime=extraObj.optString("obtained_time","");
                        userNick=extraObj.optString("user_nick","");
                        // optDouble without a fallback yields NaN, not 0, when red_value is
                        // missing or not numeric.
                        redValue=extraObj.optDouble("red_value");
                        rootRedName=extraObj.optString("root_red_name","");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
