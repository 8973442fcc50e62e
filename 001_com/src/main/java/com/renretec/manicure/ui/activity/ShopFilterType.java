/*
 * Names the ways the shop list can be filtered: by area, by distance or opening date, and by
 * services, offers and store status.
 */
package com.renretec.manicure.ui.activity;

public enum ShopFilterType {
    /**
     * 全部区域类型过滤
     */
    FILTER_LOCATE_NULL,
    /**
     * 同商区类型过滤
     */
    FILTER_LOCATE_DISTRICT,
    /**
     * 附近优先过滤
     */
    FILTER_DISTANCE_NEARBLY,
    /**
     * 最新开业过滤
     */
    FILTER_NEWEST,
    /**
     * 开业最早过滤
     */
    FILTER_EARLIEST,
    /**
     * 推荐过滤
     */
    FILTER_RECOMMEND,
    /**
     * 接单最多过滤
     */
    FILTER_ORDER_COUNT,
    /**
     * 上门美甲过滤
     */
    FILTER_SUBSCRIBE_TO_THE_DOOR,
    /**
     * 到店美甲过滤
     */
    FILTER_SUBSCRIBE_TO_THE_SHOP,
    /**
     * 优惠券过滤
     */
    FILTER_COUPONS,
    /**
     * 红包过滤
     */
    FILTER_RED,
    /**
     * 门店认证过滤
     */
    FILTER_VERIFY,
    /**
     * 支持上门预约
     */
    FILTER_IN_HOME_APPOINTMENT,
    /**
     * 支持到店预约
     */
    FILTER_IN_STORE_APPOINTMENT,
    /**
     * 星级店铺
     */
    FILTER_STAR_SHOP,
}
