package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the response's single red packet object in a one-element list.
 */
public class DefaultRedPacketEntity  extends  BaseEntity{


    private static final long serialVersionUID = -9070488250412037483L;

    //红包列表
    public List<DefaultRedPacketEntity$RedPacket> redPacketList;

    public DefaultRedPacketEntity(String jsonString) {
        super(jsonString);

        try {
            if(!TextUtils.isEmpty(jsonContent)) {
                // The list is created before parsing, so malformed content leaves it empty, while
                // empty content leaves it null.
                redPacketList = new ArrayList<>();
                JSONObject object = new JSONObject(jsonContent);
                DefaultRedPacketEntity$RedPacket r = new DefaultRedPacketEntity$RedPacket(this, object);
                redPacketList.add(r);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
