/*
 * Wraps one red-packet JSON object into a list of RedPacket, each holding an Extra with its
 * counters and limits. Every field is read by a snake_case key through opt accessors, so a missing
 * key leaves a default value instead of throwing.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultRedPacketEntity  extends  BaseEntity{


    private static final long serialVersionUID = -9070488250412037483L;

    //红包列表
    public List<RedPacket> redPacketList;

    public DefaultRedPacketEntity(String jsonString) {
        super(jsonString);

        // The list is created before parsing. If jsonContent is non-empty but not a JSON object,
        // redPacketList ends up empty rather than null; it is null only when jsonContent is empty.
        try {
            if(!TextUtils.isEmpty(jsonContent)) {
                redPacketList = new ArrayList<>();
                JSONObject object = new JSONObject(jsonContent);
                // The whole content object is read as one packet, so the list holds at most one
                // entry.
                RedPacket r = new RedPacket(this, object);
                redPacketList.add(r);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public static class RedPacket implements Serializable{

        private static final long serialVersionUID = -5567834599019755215L;
        public String redName;
        public String redStartTime;
        public String redEndTime;
        public int redType;
        public int redRootId;
        public double  redValue;
        public int redId;
        public String redCode;
        public int redStatus;
        public Extra extra;
        public String createTime;
        public int redTotalNum;
        public int redValueType;
        public String redStoreId;
        public int hasAbtained;
        public int showRed;
        public boolean getStatus;//是否已领取

        public RedPacket(DefaultRedPacketEntity entity, JSONObject object){
            // Gives redValue an explicit zero even when object is null and nothing else below
            // runs.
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
                // An Extra is always made when object is non-null, even if "extra" is missing; in
                // that case it receives null and keeps its zero defaults.
                extra = new Extra(entity, object.optJSONObject("extra"));
                createTime = object.optString("create_time","");
                redTotalNum = object.optInt("red_total_num");
                redValueType = object.optInt("red_value_type");
                redStoreId = object.optString("red_store_id","");
                // Reads the key "has_obtained" into hasAbtained and falls back to 0 when the key
                // is absent.
                hasAbtained = object.optInt("has_obtained",0);
                showRed = object.optInt("show_red",0);
            }
        }
    }

    public static class Extra implements Serializable{

        private static final long serialVersionUID = -5479635027666014890L;
        public int redChannel;
        public double redCumuValue;
        public int redMaxGetNum;
        public double redMinOrderVal;
        public int redObtainedNum;
        public int redRemainNum;
        public int redUsedNum;

        /**
         * With a null object, every counter stays 0.
         */
        public Extra(DefaultRedPacketEntity entity, JSONObject object){
            if(object!=null){
                redChannel = object.optInt("red_channel");
                // optDouble without a fallback returns NaN when the key is missing or not numeric,
                // so redCumuValue and redMinOrderVal can be NaN rather than 0. Test them with
                // Double.isNaN before doing arithmetic.
                redCumuValue = object.optDouble("red_cumu_value");
                redMaxGetNum = object.optInt("red_max_get_num");
                redMinOrderVal  = object.optDouble("red_min_order_val");
                redObtainedNum = object.optInt("red_obtained_num");
                redRemainNum = object.optInt("red_remain_num");
                redUsedNum = object.optInt("red_used_num");
            }
        }
    }
}
