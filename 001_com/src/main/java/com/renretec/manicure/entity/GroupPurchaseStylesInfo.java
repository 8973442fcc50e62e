/*
 * Serializable record of one group-purchase style, with its store, coupon text, validity, prices
 * and purchase counts. The no-argument constructor leaves every field at its default. The
 * JSONObject constructor reads each flat key, and the nested extinfo object, only when it is
 * present and not JSON null.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 团购的款式信息
 */
public class GroupPurchaseStylesInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public int couponsType; // 团购券类型
    /**
     * Kept as a String, so a numeric store_id arrives in its text form, such as 123 becoming
     * "123".
     */
    public String storeId; // 商家id
    public String storeName; // 店铺名称
    public double distance; // 距离
    public String storeAddress; // 店铺地址
    public String storePhoneFirst; // 店铺电话
    public String storePhoneSecond;
    /**
     * Also a String; numeric ids are converted to text the same way as storeId.
     */
    public String id; // 款式id
    public String couponsName; // 款式名
    public String couponsCover; // 封面图片路径
    public String validPeriodBegin; // 有效期开始日期  截止日期
    public String validPeriodEnd;
    public String couponsDescription; // 简要说明
    public String couponsUseRule; // 使用方法
    public double realPrice; // 现价
    public double marketPrice; // 市场价格
    public String availablePeriod; // 有效时长
    public int buyInstanceAmount; // 购买数量

    public GroupPurchaseStylesInfo() {
    }

    /**
     * Expects a non-null json; each missing key leaves its field at null, 0 or 0.0, so callers
     * cannot tell an absent price from a real 0.0.
     */
    public GroupPurchaseStylesInfo(JSONObject json) {
        if (!json.isNull("store_id")) {
            storeId = json.optString("store_id");
        }
        if (!json.isNull("store_name")) {
            storeName = json.optString("store_name");
        }
        if (!json.isNull("distance")) {
            // optDouble yields NaN if distance is present but not numeric.
            distance = json.optDouble("distance");
        }
        if (!json.isNull("store_address")) {
            storeAddress = json.optString("store_address");
        }
        if (!json.isNull("store_phone_first")) {
            storePhoneFirst = json.optString("store_phone_first");
        }
        if (!json.isNull("store_phone_second")) {
            storePhoneSecond = json.optString("store_phone_second");
        }
        if (!json.isNull("id")) {
            id = json.optString("id");
        }
        if (!json.isNull("coupons_name")) {
            couponsName = json.optString("coupons_name");
        }

        if (!json.isNull("valid_period_begin")) {
            validPeriodBegin = json.optString("valid_period_begin");
        }
        if (!json.isNull("valid_period_end")) {
            validPeriodEnd = json.optString("valid_period_end");
        }
        // Only coupons_cover, description and use_rule are taken from extinfo; any other extinfo
        // key is ignored.
        if (json.optJSONObject("extinfo") != null) {
            JSONObject extinfoJson = json.optJSONObject("extinfo");
            if (!extinfoJson.isNull("coupons_cover")) {
                couponsCover = extinfoJson.optString("coupons_cover");
            }
            if (!extinfoJson.isNull("description")) {
                couponsDescription = extinfoJson.optString("description");
            }
            if (!extinfoJson.isNull("use_rule")) {
                couponsUseRule = extinfoJson.optString("use_rule");
            }
        }
        if (!json.isNull("market_price")) {
            marketPrice = json.optDouble("market_price");
        }
        if (!json.isNull("real_price")) {
            realPrice = json.optDouble("real_price");
        }
        if (!json.isNull("available_period")) {
            availablePeriod = json.optString("available_period");
        }
        if (!json.isNull("buy_instance_amount")) {
            // optInt gives 0 for a value that cannot be read as a number.
            buyInstanceAmount = json.optInt("buy_instance_amount");
        }
        if (!json.isNull("coupons_type")) {
            couponsType = json.optInt("coupons_type");
        }
    }
}
