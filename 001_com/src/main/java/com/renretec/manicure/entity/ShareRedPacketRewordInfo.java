/*
 * Plain row for one share-reward entry; the reward list parser fills every field except
 * totalReward and footerDescription.
 */
package com.renretec.manicure.entity;

public class ShareRedPacketRewordInfo {

    public int totalReward;

    public double singleReward;

    public String userHead;

    public String userPhone;

    public String userNickName;

    public int status; // 0 未领用， 1 已领用

    public String footerDescription;

    public int itemType;
}
