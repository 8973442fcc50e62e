package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order placement result; orderPrice keeps the server text, while payPrice, redPrice and savePrice
 * are parsed as doubles.
 */
public class OrderPlaceEntity extends BaseEntity {
    private static final long  serialVersionUID = -6552431120681137910L;
    public String              createTime;

    public String              enablePayTime;

    public OrderPlaceEntity$Extinfo             extinfo;

    public List<OrderPlaceEntity$OrderItem>     itemList;

    public int                 itemsStatus;

    public String              mobilePhone;

    public String              orderId;

    public String              orderPrice;

    public int                 orderStatus;

    public String              orderTitle;

    public String              payParty;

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
                    this.createTime = json.optString("create_time", "");

                    this.enablePayTime = json.optString("enable_pay_time", "");

                    // extinfo is always created, even when the key is absent, so it is never null
                    // after a successful parse.
                    this.extinfo = new OrderPlaceEntity$Extinfo(this, json.optJSONObject("extinfo"));

                    JSONArray array = json.optJSONArray("items_list");
                    // itemList stays null when items_list is missing or empty; items keep server
                    // order, and a non-object element gives an item with default fields.
                    if (array != null && array.length() > 0) {
                        itemList = new ArrayList<OrderPlaceEntity$OrderItem>();

                        for (int i = 0; i < array.length(); i++) {
                            itemList.add(new OrderPlaceEntity$OrderItem(this, array.optJSONObject(i)));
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

                    // payPrice is NaN when pay_price is missing; redPrice and savePrice below
                    // behave the same.
                    this.payPrice = json.optDouble("pay_price");

                    this.payStatus = json.optInt("pay_status");

                    this.totalItemsNum = json.optLong("total_items_num");

                    this.userId = json.optString("user_id", "");
                    // storeList is created only when store_list is present and not null.
                    if(!json.isNull("store_list")){
                        this.storeList = new ArrayList<String>();
                        JSONArray array1 = json.optJSONArray("store_list");
                        for (int i = 0; array1 != null && i < array1.length(); i++) {
                            this.storeList.add(array1.optString(i));
                        }
                    }
                    this.payTimeLeft = json.optInt("pay_time_left");
                    
                    this.redPrice = json.optDouble("red_price");
                    
                    // savePrice is read from save_pay.
                    this.savePrice = json.optDouble("save_pay");
                }
            }
        } catch (JSONException e) {
            // Only a malformed body lands here, leaving every field at its default.
            e.printStackTrace();
        }
    }
}
