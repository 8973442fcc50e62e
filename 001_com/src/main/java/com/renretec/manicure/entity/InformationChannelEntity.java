/*
 * Parses a top-level JSON array into a list of Channel objects. Each Channel carries a title, a
 * channel value and an ImageInfo built from its "image_info" object.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条频道数据
 *
 */

public class InformationChannelEntity extends BaseEntity {

    private static final long serialVersionUID = 7236767271276525783L;

    public List<Channel> channelList;

    public InformationChannelEntity() {}

    public InformationChannelEntity(String json) {
        super(json);

        // channelList stays null when the content is empty or cannot be parsed as an array.
        // Otherwise it gets one entry per array element, in order.
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONArray jArray = new JSONArray(jsonContent);
                if (jArray != null) {
                    channelList = new ArrayList<Channel>();
                    for (int i = 0; i < jArray.length(); i++) {
                        channelList.add(new Channel(jArray.optJSONObject(i)));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class Channel implements Serializable{

        private static final long serialVersionUID = -2639382856032775223L;

        public String channelTitle;
        public String channel;
        public ImageInfo imageInfo;

        public Channel() {
        }

        public Channel(JSONObject json) {
            if (json != null) {
                channelTitle = json.optString("channel_title", "");
                channel = json.optString("channel", "");
                // ImageInfo is always created, even when "image_info" is absent; it then receives
                // a null JSONObject and keeps its default fields.
                imageInfo = new ImageInfo(json.optJSONObject("image_info"));
            }
        }

    }
}
