package com.renretec.manicure.entity;

import java.io.Serializable;

/**
 * Extra topic data; topicChannelId stays null when omitted.
 */
public class DiscoverTopicInfo$ExtInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String topicChannelId;

    final DiscoverTopicInfo this$0;

    public DiscoverTopicInfo$ExtInfo(DiscoverTopicInfo info) {
        this$0 = info;
    }
}
