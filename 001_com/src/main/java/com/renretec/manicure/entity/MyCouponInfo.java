/*
 * Maps one coupon order record from a server JSON object onto public fields: validity period,
 * prices, statuses, store phones, store list, red-packet support and whether it has been
 * evaluated. The single constructor copies each key only when it is present and not JSON null,
 * leaving the Java defaults otherwise. Identifiers such as userId, storeId and itemRootId are kept
 * as strings, while statuses are ints and prices are doubles.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCouponInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int mixStatus;

    public String validPeriodBegin;
    /**
     * Prices are doubles read with optDouble. A present non-numeric value becomes NaN, while an
     * absent or null key leaves 0.0.
     */
    public double orderPrice;
    public String validPeriodEnd;
    public String createTime;
    public int totalItemsNum;
    public int itemsStatus;
    public String userId;
    public String enablePayTime;
    public double payPrice;
    public String orderId;
    public int payStatus;
    public int orderStatus;
    public String orderTitle;
    public String orderImage;
    /**
     * totalSoldNum is kept as text, so no numeric conversion happens; optString turns a number
     * sent by the server into its decimal text.
     */
    public String totalSoldNum;
    public String itemRootType;
    public String itemRootId;
    public String storeId;
    public int itemsSupportType;
    public String storePhoneFirst;
    public String storePhoneSecond;
    /**
     * Null when store_list is absent or JSON null. Otherwise it is a non-null list whose elements
     * are the array items as strings.
     */
    public ArrayList<String> storeList;
    public int supportRedPacket;
    /**
     * Defaults to false. optBoolean also accepts the strings "true" and "false", ignoring case,
     * and treats anything else as false.
     */
    public boolean evaluation;

    /**
     * A null jsonObject leaves every field at its default. No JSONException can escape, since only
     * opt methods are used.
     */
    public MyCouponInfo(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            if (!jsonObject.isNull("valid_period_begin"))
            {
                this.validPeriodBegin = jsonObject.optString("valid_period_begin");
            }

            if (!jsonObject.isNull("order_price"))
            {
                this.orderPrice = jsonObject.optDouble("order_price");
            }

            if (!jsonObject.isNull("valid_period_end"))
            {
                this.validPeriodEnd = jsonObject.optString("valid_period_end");
            }

            if (!jsonObject.isNull("create_time"))
            {
                this.createTime = jsonObject.optString("create_time");
            }

            if (!jsonObject.isNull("total_items_num"))
            {
                // optInt truncates a fractional number and coerces numeric strings. An unreadable
                // value gives 0, which cannot be told apart from a missing key.
                this.totalItemsNum = jsonObject.optInt("total_items_num");
            }

            if (!jsonObject.isNull("items_status"))
            {
                this.itemsStatus = jsonObject.optInt("items_status");
            }

            if (!jsonObject.isNull("user_id"))
            {
                this.userId = jsonObject.optString("user_id");
            }

            if (!jsonObject.isNull("enable_pay_time"))
            {
                this.enablePayTime = jsonObject.optString("enable_pay_time");
            }

            if (!jsonObject.isNull("pay_price"))
            {
                this.payPrice = jsonObject.optDouble("pay_price");
            }

            if (!jsonObject.isNull("order_id"))
            {
                this.orderId = jsonObject.optString("order_id");
            }

            if (!jsonObject.isNull("pay_status"))
            {
                this.payStatus = jsonObject.optInt("pay_status");
            }

            if (!jsonObject.isNull("mix_status"))
            {
                this.mixStatus = jsonObject.optInt("mix_status");
            }

            if (!jsonObject.isNull("order_status"))
            {
                this.orderStatus = jsonObject.optInt("order_status");
            }

            if (!jsonObject.isNull("order_title"))
            {
                this.orderTitle = jsonObject.optString("order_title");
            }

            if (!jsonObject.isNull("order_image"))
            {
                this.orderImage = jsonObject.optString("order_image");
            }

            if (!jsonObject.isNull("total_sold_num"))
            {
                this.totalSoldNum = jsonObject.optString("total_sold_num");
            }

            if (!jsonObject.isNull("item_root_type"))
            {
                this.itemRootType = jsonObject.optString("item_root_type");
            }

            if (!jsonObject.isNull("item_root_id"))
            {
                this.itemRootId = jsonObject.optString("item_root_id");
            }

            if (!jsonObject.isNull("store_id"))
            {
                this.storeId = jsonObject.optString("store_id");
            }

            if (!jsonObject.isNull("items_support_type"))
            {
                this.itemsSupportType = jsonObject.optInt("items_support_type");
            }

            if (!jsonObject.isNull("store_phone_first"))
            {
                this.storePhoneFirst = jsonObject.optString("store_phone_first");
            }

            if (!jsonObject.isNull("store_phone_second"))
            {
                this.storePhoneSecond = jsonObject.optString("store_phone_second");
            }

            if (!jsonObject.isNull("store_list"))
            {
                this.storeList = new ArrayList<String>();
                JSONArray storeList = jsonObject.optJSONArray("store_list");
                // The null test in the loop condition covers a store_list that is present but not
                // an array: the list is then created but stays empty.
                for (int i = 0; storeList != null && i < storeList.length(); i++)
                {
                    // optString(i) returns each element's text form, so numeric store ids arrive
                    // as strings.
                    this.storeList.add(storeList.optString(i));
                }
            }

            if (!jsonObject.isNull("support_red_packet"))
            {
                this.supportRedPacket = jsonObject.optInt("support_red_packet");
            }

            if (!jsonObject.isNull("evaluation"))
            {
                this.evaluation = jsonObject.optBoolean("evaluation");
            }
        }
    }
}
