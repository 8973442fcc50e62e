/*
 * Parses a placed-order response. The constructor reads scalar order, payment and timing fields
 * from the inherited jsonContent, builds an Extinfo from "extinfo" and one OrderItem per
 * "items_list" element, and copies "store_list" into a string list. Extinfo and OrderItem each
 * keep a reference to the entity that built them. A JSONException from parsing the text is caught
 * and printed, leaving every field at its default.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPlaceEntity extends BaseEntity {
    private static final long  serialVersionUID = -6552431120681137910L;
    public String              createTime;

    public String              enablePayTime;

    /**
     * Built whenever the JSON parses, even without an "extinfo" key; its strings are then null
     * rather than "".
     */
    public Extinfo             extinfo;

    /**
     * Null, not empty, when "items_list" is missing or has no elements. With two elements it holds
     * two items in array order.
     */
    public List<OrderItem>     itemList;

    public int                 itemsStatus;

    public String              mobilePhone;

    public String              orderId;

    /**
     * Kept as the raw string, unlike payPrice, which is parsed as a double.
     */
    public String              orderPrice;

    public int                 orderStatus;

    public String              orderTitle;

    public String              payParty;

    /**
     * NaN, not 0, when "pay_price" is missing; redPrice and savePrice below behave the same way.
     */
    public double              payPrice;

    public int                 payStatus;

    public long                totalItemsNum;

    public String              userId;

    /*商家列表*/
    public ArrayList<String> storeList;
    /** 支付倒计时  */
    public int payTimeLeft;
    /**  红包支付的钱  */
    public double redPrice;
    /** 节省的钱  */
    public double savePrice;
    
    public OrderPlaceEntity(String jsonString) {
        super(jsonString);

        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONObject json = new JSONObject(jsonContent);

                if (json != null) {
                    // String fields fall back to "" when their keys are missing, while optInt and
                    // optLong give 0 for the numeric ones.
                    this.createTime = json.optString("create_time", "");

                    this.enablePayTime = json.optString("enable_pay_time", "");

                    this.extinfo = new Extinfo(this, json.optJSONObject("extinfo"));

                    JSONArray array = json.optJSONArray("items_list");
                    if (array != null && array.length() > 0) {
                        itemList = new ArrayList<OrderItem>();

                        for (int i = 0; i < array.length(); i++) {
                            itemList.add(new OrderItem(this, array.optJSONObject(i)));
                        }
                    }

                    this.itemsStatus = json.optInt("items_status");

                    this.mobilePhone = json.optString("mobilephone", "");

                    this.orderId = json.optString("order_id", "");

                    this.orderPrice = json.optString("order_price", "");

                    this.orderStatus = json.optInt("order_status");

                    this.orderTitle = json.optString("order_title", "");

                    /*支付渠道*/
                    this.payParty = json.optString("pay_party", "");

                    this.payPrice = json.optDouble("pay_price");

                    this.payStatus = json.optInt("pay_status");

                    this.totalItemsNum = json.optLong("total_items_num");

                    this.userId = json.optString("user_id", "");
                    if(!json.isNull("store_list")){
                        this.storeList = new ArrayList<String>();
                        JSONArray array1 = json.optJSONArray("store_list");
                        for (int i = 0; array1 != null && i < array1.length(); i++) {
                            this.storeList.add(array1.optString(i));
                        }
                    }
                    this.payTimeLeft = json.optInt("pay_time_left");
                    
                    this.redPrice = json.optDouble("red_price");
                    
                    // Filled from the "save_pay" key.
                    this.savePrice = json.optDouble("save_pay");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Extinfo implements Serializable {
        private static final long serialVersionUID = 2871852267426445519L;
    
        final OrderPlaceEntity outer;
    
        public String orderTitle;
    
        public String validPeriodBegin;
    
        public String validPeriodEnd;
    
        public String consumeSecret;

        public Extinfo(OrderPlaceEntity outer, JSONObject json) {
            this.outer = outer;

            if (json != null) {
                this.orderTitle = json.optString("order_title", "");

                this.validPeriodBegin = json.optString("valid_period_begin", "");

                this.validPeriodEnd = json.optString("valid_period_end", "");
            
                // The guard keeps consumeSecret null when its key is missing or JSON null, while
                // the other Extinfo strings fall back to "".
                if (!json.isNull("consume_secret")) {
                    this.consumeSecret = json.optString("consume_secret");
                }
            }
        }
    }

    public static class OrderItem implements Serializable {
        private static final long serialVersionUID = -4786170464532289323L;

        final OrderPlaceEntity    outer;

        public String             itemId;

        public String             itemRootId;

        public int                itemStatus;

        public String             itemTimeEnd;

        public String             itemType;

        public OrderItem(OrderPlaceEntity outer, JSONObject json) {
            this.outer = outer;

            // An "items_list" element that is not an object arrives here as null, leaving this
            // item's strings null and itemStatus 0.
            if (json != null) {
                this.itemId = json.optString("item_id", "");

                this.itemRootId = json.optString("item_root_id", "");

                this.itemStatus = json.optInt("item_status");

                this.itemTimeEnd = json.optString("item_time_end", "");

                this.itemType = json.optString("item_type", "");
            }
        }
    }
}
