/*
 * Parses the detail of one coupon order from a JSON object in the inherited jsonContent. The
 * result is a set of public fields, a nested Extinfo and a list of CouponItem entries. The
 * constructor reads the arrays items_list, reds and store_list first, then the scalar keys, each
 * only when it is present and not JSON null. Extinfo and every CouponItem keep a back-reference to
 * this entity. If the content is empty or not a JSON object nothing is filled, so every field
 * keeps its declared default.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponOrderDetailEntitiy extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Order data nested under extinfo. Some of its keys (order_title, order_image and the validity
     * period) also appear at the top level, where they are read separately into the entity's own
     * fields.
     */
    public static class Extinfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Back-reference only; serializing an Extinfo also writes the owning entity.
         */
        final MyCouponOrderDetailEntitiy entity;

        public String orderTitle;
        public String itemRootType;
        public String itemRootId;
        public String orderImage;
        public String validPeriodBegin;
        public String validPeriodEnd;

        public String validPeriodBeginString;
        public String validPeriodEndString;

        /**
         * A null jsonObject leaves every field null; optJSONObject gives null when extinfo is not
         * an object.
         */
        public Extinfo(MyCouponOrderDetailEntitiy _entity, JSONObject jsonObject) {
            entity = _entity;

            if (jsonObject != null) {
                if (!jsonObject.isNull("order_title")) {
                    orderTitle = jsonObject.optString("order_title");
                }

                if (!jsonObject.isNull("item_root_type")) {
                    itemRootType = jsonObject.optString("item_root_type");
                }

                if (!jsonObject.isNull("item_root_id")) {
                    itemRootId = jsonObject.optString("item_root_id");
                }

                if (!jsonObject.isNull("order_image")) {
                    orderImage = jsonObject.optString("order_image");
                }

                if (!jsonObject.isNull("valid_period_begin")) {
                    validPeriodBegin = jsonObject.optString("valid_period_begin");
                }

                if (!jsonObject.isNull("valid_period_end")) {
                    validPeriodEnd = jsonObject.optString("valid_period_end");
                }

            }
        }
    }

    /**
     * One coupon instance from items_list, with its status and end time.
     */
    public static class CouponItem implements Serializable {
        private static final long serialVersionUID = 1L;

        final MyCouponOrderDetailEntitiy entity;

        public String consumeSecret;
        public String itemId;
        public String itemType;

        public int itemStatus;
        public String itemRootId;
        /**
         * Read as a double, so a numeric string is coerced and an unreadable value becomes NaN; an
         * absent key keeps 0.0.
         */
        public double itemTimeEnd;
        
        /**
         * Fields are assigned only for present, non-null keys. A null jsonObject leaves every
         * field at its default, including itemStatus 0.
         */
        public CouponItem(MyCouponOrderDetailEntitiy _entity, JSONObject jsonObject) {
            entity = _entity;

            if (jsonObject != null) {
                if (!jsonObject.isNull("consume_secret"))
                    this.consumeSecret = jsonObject.optString("consume_secret");

                if (!jsonObject.isNull("item_id"))
                    this.itemId = jsonObject.optString("item_id");

                if (!jsonObject.isNull("item_type"))
                    this.itemType = jsonObject.optString("item_type");

                if (!jsonObject.isNull("item_status"))
                    this.itemStatus = jsonObject.optInt("item_status");

                if (!jsonObject.isNull("item_root_id"))
                    this.itemRootId = jsonObject.optString("item_root_id");

                if (!jsonObject.isNull("item_time_end"))
                    this.itemTimeEnd = jsonObject.optDouble("item_time_end");
            }
        }
    }

    /**
     * Starts at -1 and is overwritten only when buy_num_limit is present and not null, so -1 lets
     * callers tell a missing limit from a limit of 0.
     */
    public int buyNumLimit = -1;

    public Extinfo extinfo;
    public String mobilePhone;
    public ArrayList<CouponItem> couponItemList;
    public int supportRedPacket;
    public int payStatus;
    public double orderPrice;
    public String createTime;
    public double payPrice;
    public String orderImage;
    public String payParty;
    public int orderStatus;
    public String orderTitle;
    public String validPeriodEnd;
    public int itemsStatus;
    public String validPeriodBegin;
    public String userId;
    public String orderId;
    public String enablePayTime;
    /**
     * reds and storeList hold the array items as strings. Each is null when its key is absent or
     * not an array, and an empty list for an empty array.
     */
    public ArrayList<String> reds;
    public ArrayList<String> storeList;

    public int totalItemsNum;

    /**
     * 需要付款的点券金额
     */
    public double payingPrice;

    /**
     * 已付款的点券金额
     */
    public double payedPrice;

    /**
     * 点券可抵扣的红包金额
     */
    public double redPrice;
    
    /**
     * Inside the try, only new JSONObject can throw; everything after it uses opt methods. Once
     * the object is built, every field is attempted and none is skipped by an exception.
     */
    public MyCouponOrderDetailEntitiy(String content) {
        super(content);

        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);

                // optJSONArray is null both for a missing key and for a non-array value, so the
                // list is built only from a real array.
                if (jsonObject.optJSONArray("items_list") != null) {
                    JSONArray itemsList = jsonObject.optJSONArray("items_list");
                    this.couponItemList = new ArrayList<CouponItem>();
                    for (int i = 0; i < itemsList.length(); i++) {
                        // optJSONObject(i) gives null for a non-object element. That yields a
                        // CouponItem with every field at its default, rather than stopping the
                        // loop.
                        CouponItem couponItem = new CouponItem(this, itemsList.optJSONObject(i));
                        this.couponItemList.add(couponItem);
                    }
                }

                if (jsonObject.optJSONArray("reds") != null) {
                    JSONArray arr = jsonObject.optJSONArray("reds");
                    this.reds = new ArrayList<String>();
                    for (int i = 0; i < arr.length(); i++) {
                        this.reds.add(arr.optString(i));
                    }
                }

                if (jsonObject.optJSONArray("store_list") != null) {
                    JSONArray arr = jsonObject.optJSONArray("store_list");
                    this.storeList = new ArrayList<String>();
                    for (int i = 0; i < arr.length(); i++) {
                        this.storeList.add(arr.optString(i));
                    }
                }

                if (!jsonObject.isNull("valid_period_begin"))
                    this.validPeriodBegin = jsonObject.optString("valid_period_begin");

                if (!jsonObject.isNull("valid_period_end"))
                    this.validPeriodEnd = jsonObject.optString("valid_period_end");

                if (!jsonObject.isNull("create_time"))
                    this.createTime = jsonObject.optString("create_time");

                if (!jsonObject.isNull("pay_status"))
                    this.payStatus = jsonObject.optInt("pay_status");

                if (!jsonObject.isNull("order_price"))
                    this.orderPrice = jsonObject.optDouble("order_price");

                if (!jsonObject.isNull("extinfo"))
                    this.extinfo = new Extinfo(this, jsonObject.optJSONObject("extinfo"));

                // This entity reads the phone from the key mobilephone, without an underscore.
                if (!jsonObject.isNull("mobilephone"))
                    this.mobilePhone = jsonObject.optString("mobilephone");

                if (!jsonObject.isNull("user_id"))
                    this.userId = jsonObject.optString("user_id");

                if (!jsonObject.isNull("enable_pay_time"))
                    this.enablePayTime = jsonObject.optString("enable_pay_time");

                if (!jsonObject.isNull("pay_party"))
                    this.payParty = jsonObject.optString("pay_party");

                if (!jsonObject.isNull("items_status"))
                    this.itemsStatus = jsonObject.optInt("items_status");

                if (!jsonObject.isNull("order_title"))
                    this.orderTitle = jsonObject.optString("order_title");

                if (!jsonObject.isNull("order_image"))
                    this.orderImage = jsonObject.optString("order_image");

                if (!jsonObject.isNull("pay_price"))
                    this.payPrice = jsonObject.optDouble("pay_price");

                if (!jsonObject.isNull("order_status"))
                    this.orderStatus = jsonObject.optInt("order_status");

                if (!jsonObject.isNull("order_id"))
                    this.orderId = jsonObject.optString("order_id");

                if (!jsonObject.isNull("support_red_packet"))
                    this.supportRedPacket = jsonObject.optInt("support_red_packet");

                if (!jsonObject.isNull("buy_num_limit")) {
                    this.buyNumLimit = jsonObject.optInt("buy_num_limit");
                }
                
                // Unlike the other fields, this one has no isNull guard. The fallback 0 covers
                // missing, null and non-numeric values, all of which match the field default.
                this.totalItemsNum = jsonObject.optInt("total_items_num", 0);
                
                // payingPrice, payedPrice and redPrice stay 0.0 when their keys are absent or
                // null; a non-numeric value gives NaN.
                if (!jsonObject.isNull("paying_price")) {
                    this.payingPrice = jsonObject.optDouble("paying_price");
                }
                
                if (!jsonObject.isNull("payed_price")) {
                    this.payedPrice = jsonObject.optDouble("payed_price");
                }
                
                if (!jsonObject.isNull("red_price")) {
                    this.redPrice = jsonObject.optDouble("red_price");
                }
            } catch (JSONException e) {
                // Malformed content is only printed. The entity is still constructed with its
                // defaults, with buyNumLimit at -1.
                e.printStackTrace();
            }
        }
    }
}
