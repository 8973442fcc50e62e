package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One red packet from red_list; outer points back to the entity that parsed it.
 */
public class MyRedPacketEntity$MyRedPacket implements Serializable {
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

    public boolean                  selected;

    public MyRedPacketEntity$MyRedPacket(MyRedPacketEntity outer, JSONObject json) {
        this.outer = outer;

        if (json != null) {
            this.redName = json.optString("red_name");

            this.redStartTime = json.optString("red_start");
            this.redEndTime = json.optString("red_end");
            this.redType = json.optInt("red_type");
            this.redRootId = json.optInt("red_root_id");
            // redValue is NaN, not 0, when red_value is missing, whereas redMinOrderVal below
            // falls back to 0.0.
            this.redValue = json.optDouble("red_value");
            this.redId = json.optInt("red_id");
            this.redStatus = json.optInt("red_status");
            // storeInfo is always created, and receives null when store_info is absent.
            this.storeInfo = new StoreInfo(json.optJSONObject("store_info"));

            this.redCode = json.optString("red_code", "");
            this.redCumuValue = json.optString("red_cumu_value", "");
            // Leaves display at 0 for a missing or null key.
            if (!json.isNull("display")) {
                this.display = json.optInt("display");
            }
            this.redMinOrderVal = json.optDouble("red_min_order_val", 0.0);
            // redStatement stays null for a missing or null key, while redCode and redCumuValue
            // default to empty strings.
            if (!json.isNull("red_statement")) {
                this.redStatement = json.optString("red_statement");
            }
        }
    }
}
