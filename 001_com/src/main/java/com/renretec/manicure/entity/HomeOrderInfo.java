/*
 * Mutable holder for one home-order choice: service date and times, remark, and the address as
 * both an object and an id.
 */
package com.renretec.manicure.entity;

public class HomeOrderInfo {
    public boolean isHome;
    public long dateMillis;
    public String time;
    public String subcribeTime;
    public String serviceDay;
    public String serviceTime;
    public String remark;
    public CommonAddressEntity addressInfo;
    public int addressId;
}
