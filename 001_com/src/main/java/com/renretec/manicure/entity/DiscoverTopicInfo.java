/*
 * Reads one discovery topic from a JSON object. Each field is set only when its key is present and
 * not JSON null, so missing keys leave null, 0 or false. The nested extinfo object contributes
 * only a channel id.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class DiscoverTopicInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public ImageInfo imageInfo;

    public String topicId;

    public String topicName;

    public int postNum;

    public boolean isOpen;

    public ExtInfo extInfo;

    public String alert;

    public int isHot;           //是否为热门话题

    public DiscoverTopicInfo(JSONObject object){
        if(object!=null){

            if(!object.isNull("topic_image")){
                // If topic_image is present but not an object, optJSONObject returns null and
                // ImageInfo receives that null.
                imageInfo = new ImageInfo(object.optJSONObject("topic_image"));
            }

            if(!object.isNull("id")){
                topicId = object.optString("id");
            }

            if(!object.isNull("topic_name")){
                topicName = object.optString("topic_name");
            }

            if(!object.isNull("post_num")){
                postNum = object.optInt("post_num");
            }

            if(!object.isNull("is_open")){
                isOpen = object.optBoolean("is_open");
            }

            if(!object.isNull("extinfo")){
                JSONObject extInfoObj = object.optJSONObject("extinfo");
                // ExtInfo is created whenever extinfo is non-null, even if it is not an object.
                // topicChannelId then stays null, so a non-null extInfo does not mean a channel id
                // exists.
                extInfo = new ExtInfo();
                if(extInfoObj!=null && !extInfoObj.isNull("topic_channel_id")){
                    extInfo.topicChannelId = extInfoObj.optString("topic_channel_id");
                }
            }

            if(!object.isNull("alert")){
                alert = object.optString("alert");
            }

            if(!object.isNull("is_hot")){
                // Stored as an int flag, not a boolean, and left at 0 when is_hot is absent.
                isHot = object.optInt("is_hot");
            }
        }
    }

    public static class ExtInfo implements Serializable{

        private static final long serialVersionUID = 1L;

        public String topicChannelId;

        public ExtInfo() {
        }
    }
}
