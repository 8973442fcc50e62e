package com.renretec.manicure.entity;

import android.text.TextUtils;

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
    public int                redTotal;

    public List<MyRedPacketEntity$MyRedPacket>  redPacketList;

    public MyRedPacketEntity(String jsonString) {
        super(jsonString);

        try {
            if (!TextUtils.isEmpty(this.jsonContent)) {
                JSONObject json = new JSONObject(this.jsonContent);

                // redTotal is 0 when total is absent or not a number.
                this.redTotal = json.optInt("total");

                JSONArray array = json.optJSONArray("red_list");
                // redPacketList stays null, not empty, when red_list is missing or has no
                // elements, so callers must null-check it.
                if (array != null && array.length() != 0) {
                    redPacketList = new ArrayList<MyRedPacketEntity$MyRedPacket>();

                    for (int i = 0; i < array.length(); i++) {
                        redPacketList.add(new MyRedPacketEntity$MyRedPacket(this, array.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            // Only a malformed body reaches here, leaving redTotal 0 and the list null.
            e.printStackTrace();
        }
    }
}
