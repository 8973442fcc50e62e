package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Response whose payload is a JSON array of red packet objects.
 */
public class RedPacketEntity extends BaseEntity {
    private static final long serialVersionUID = -9070488250412037482L;

    public List<RedPacketEntity$RedPacket> redPacketList;

    public RedPacketEntity(String jsonStr) {
        super(jsonStr);
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray jsonArray = new JSONArray(jsonContent);
                // An empty array leaves redPacketList null rather than empty, so callers must
                // null-check it.
                if (jsonArray != null && jsonArray.length() != 0) {
                    redPacketList = new ArrayList<RedPacketEntity$RedPacket>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object entry yields a RedPacket with all default fields.
                        redPacketList.add(new RedPacketEntity$RedPacket(RedPacketEntity.this, jsonArray.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
