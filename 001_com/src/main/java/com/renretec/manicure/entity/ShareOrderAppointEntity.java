/*
 * Parses a JSON array of order and appointment records into MyAppointment objects, in array order.
 * Each MyAppointment copies its own object's keys into fields under two rules. Text fields are set
 * only when the key is present and not JSON null, so otherwise they stay null. Numbers and flags
 * always get a value, with an explicit fallback of 0 or false. Every record keeps a reference to
 * the entity that parsed it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareOrderAppointEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public ShareOrderAppointEntity(String jsonStr) {
        super(jsonStr);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray jsonArray = new JSONArray(jsonContent);
                // An empty array, an empty body or malformed JSON all leave appointmentList null
                // rather than an empty list.
                if (jsonArray != null && jsonArray.length() != 0) {
                    appointmentList = new ArrayList<MyAppointment>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not an object gives a null JSONObject, which produces
                        // a MyAppointment with every field at its default.
                        appointmentList.add(new MyAppointment(ShareOrderAppointEntity.this, jsonArray.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<MyAppointment> appointmentList;

    public static class MyAppointment implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 是否评论过
         */
        public boolean evaluation;
        /**
         * 模式
         */
        public int mode;
        /**
         * 付款方
         */
        public int payParty;
        /**
         * 有效期截至时间
         */
        public String validPeriodEnd;
        /**
         * 订单创建时间
         */
        public String createTime;
        /**
         * 预约时间
         */
        public String subscribeTime;
        /**
         * 订单价格
         */
        public double orderPrice;
        /**
         * 支付状态
         */
        public int payStatus;
        /**
         * 订单ID
         */
        public String orderId;
        /**
         * 预约ID
         */
        public String subscribeId;
        /**
         * 有效期开始时间
         */
        public String validPeriodBegin;
        /**
         * 条目根ID
         */
        public String itemRootId;
        /**
         * 条目根类型
         */
        public String itemRootType;
        /**
         * 订单图片
         */
        public String orderImage;
        /**
         * 订单状态
         */
        public int orderStatus;
        /**
         * 用户ID
         */
        public String userId;
        /**
         * 包含条目个数
         */
        public int totalItemsNum;
        /**
         * 售出条目数
         */
        public int totalSoldNum;
        /**
         * 订单标题
         */
        public String orderTitle;
        /**
         * 实际支付价格
         */
        public double payPrice;
        /**
         * 可以支持的付款类型
         */
        public int itemsSupportType;
        /**
         * 门店ID
         */
        public String storeId;
        /**
         * 条目状态
         */
        public int itemsStatus;
        /**
         * 子订单价格
         */
        public String childOrderPrice;
        /**
         * 子订单ID
         */
        public String childOrderId;
        /**
         * 总价
         */
        public double totalPrice;
        /**
         * 总支付额
         */
        public double totalPay;
        /**
         * 首次支付额
         */
        public double firstPay;
        /**
         * 节省的金额
         */
        public double savePay;

        public double secondPrice; // 第二次的价格
        public double secondPay; // 第二次的支付额
        /**
         * 预约状态
         */
        public int subscribeStatus;

        public int supportRedPacket; // 是否支持红包

        public ArrayList<String> storeList; // 门店ID列表

        /**
         * Back-reference to the parsing entity; it is set even when the record JSON is null.
         */
        final ShareOrderAppointEntity owner;

        public MyAppointment(ShareOrderAppointEntity owner, JSONObject appointJson) {
            this.owner = owner;
            if (appointJson != null) {
                // Unlike the text fields, numeric and boolean fields are always assigned, falling
                // back to 0 or false when the key is missing or cannot be converted.
                evaluation = appointJson.optBoolean("evaluation", false);
                mode = appointJson.optInt("mode", 0);
                payParty = appointJson.optInt("pay_party", 0);
                // isNull is true for a missing key and for an explicit JSON null, so in both cases
                // validPeriodEnd stays null instead of becoming an empty string.
                if (!appointJson.isNull("valid_period_end")) {
                    validPeriodEnd = appointJson.optString("valid_period_end");
                }

                if (!appointJson.isNull("create_time")) {
                    createTime = appointJson.optString("create_time");
                }
                if (!appointJson.isNull("subscribe_time")) {
                    subscribeTime = appointJson.optString("subscribe_time");
                }
                // The explicit 0 fallback keeps a missing price at 0; optDouble without a fallback
                // would return NaN.
                orderPrice = appointJson.optDouble("order_price", 0);
                payStatus = appointJson.optInt("pay_status", 0);
                if (!appointJson.isNull("order_id")) {
                    orderId = appointJson.optString("order_id");
                }
                if (!appointJson.isNull("subscribe_id")) {
                    subscribeId = appointJson.optString("subscribe_id");
                }
                if (!appointJson.isNull("valid_period_begin")) {
                    validPeriodBegin = appointJson.optString("valid_period_begin");
                }
                if (!appointJson.isNull("item_root_id")) {
                    itemRootId = appointJson.optString("item_root_id");
                }
                if (!appointJson.isNull("item_root_type")) {
                    itemRootType = appointJson.optString("item_root_type");
                }
                if (!appointJson.isNull("order_image")) {
                    orderImage = appointJson.optString("order_image");
                }
                // orderStatus, payStatus and subscribeStatus are kept as raw integer codes and are
                // not interpreted here.
                orderStatus = appointJson.optInt("order_status", 0);
                if (!appointJson.isNull("user_id")) {
                    userId = appointJson.optString("user_id");
                }
                // Both counts default to 0, so a record without them reads as having no items and
                // no sales.
                totalItemsNum = appointJson.optInt("total_items_num", 0);
                totalSoldNum = appointJson.optInt("total_sold_num", 0);
                if (!appointJson.isNull("order_title")) {
                    orderTitle = appointJson.optString("order_title");
                }
                payPrice = appointJson.optDouble("pay_price", 0);
                itemsSupportType = appointJson.optInt("items_support_type", 0);
                if (!appointJson.isNull("store_id")) {
                    storeId = appointJson.optString("store_id");
                }
                itemsStatus = appointJson.optInt("items_status", 0);

                if (!appointJson.isNull("child_order_price")) {
                    // child_order_price is kept as text, unlike the other prices, so a numeric
                    // value arrives in string form: 12.5 becomes "12.5".
                    childOrderPrice = appointJson.optString("child_order_price");
                }
                if (!appointJson.isNull("child_order_id")) {
                    childOrderId = appointJson.optString("child_order_id");
                }

                // Each amount is read on its own with a 0 fallback; none of them is derived from
                // the others.
                totalPrice = appointJson.optDouble("total_price", 0);
                totalPay = appointJson.optDouble("total_pay", 0);
                savePay = appointJson.optDouble("save_pay", 0);
                firstPay = appointJson.optDouble("first_pay", 0);
                secondPrice = appointJson.optDouble("second_price", 0);
                secondPay = appointJson.optDouble("second_pay", 0);

                subscribeStatus = appointJson.optInt("subscribe_status", 0);

                supportRedPacket = appointJson.optInt("support_red_packet", 0);

                // storeList is created whenever store_list is present and not null, so a non-array
                // value or an empty array gives an empty list. An absent key leaves storeList
                // null.
                if (!appointJson.isNull("store_list")) {
                    storeList = new ArrayList<String>();
                    JSONArray storeArray = appointJson.optJSONArray("store_list");
                    if (storeArray != null && storeArray.length() != 0) {
                        for (int i = 0; i < storeArray.length(); i++) {
                            // Each store ID is read as text, so a numeric ID such as 17 becomes
                            // "17".
                            storeList.add(storeArray.optString(i));
                        }
                    }
                }

            }
        }

    }
}
