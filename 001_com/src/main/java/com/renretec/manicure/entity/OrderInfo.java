package com.renretec.manicure.entity;

/**
 * 预约信息
 */
public class OrderInfo {
    /** 预定服务时间 */
    public String serviceTime;
    /** 预约服务日期 */
    public String serviceDay;
    /** 联系人电话 */
    public String phone;
    /** 联系人姓名 */
    public String name;
    /** 预约时间 */
    public String time;
    /** 地址 */
    public String address;
    /** 纬度 */
    public double lat;
    /** 经度 */
    public double lon;
    /** 预约留言 */
    public String remark;

    /**
     * Filled by callers, not from JSON; unset strings stay null and isHome false.
     */
    public String subcribeTime;

    /** 是否上门 */
    public boolean  isHome;

}
