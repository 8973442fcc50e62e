/*
 * Serializable banner holder for group purchases; its constructor accepts a JSONObject but reads
 * no keys and sets no fields.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 团购轮播图
 */
public class GroupPurchaseBannerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 自定义的json对象
     * @param json
     */
    public GroupPurchaseBannerInfo(JSONObject json) {

    }
}
