/*
 * Reads an order-creation response object into price, goods list, mode, store id and subscribe
 * function fields; unlike most entities here it does not extend BaseEntity.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderEntity implements Serializable {

    public String orderPrice;
    public String goodList;
    public int mode;
    public String storeId;
    public String subscribeFunc;

    public AddOrderEntity(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent))
            return;

        try {

            JSONObject jsonObject = new JSONObject(jsonContent);

            // There are no isNull checks here, so a missing key gives mode 0 and an empty string
            // for the text fields, not null.
            mode = jsonObject.optInt("mode");
            orderPrice = jsonObject.optString("order_price");
            goodList = jsonObject.optString("goods_list");
            storeId = jsonObject.optString("store_id");
            subscribeFunc = jsonObject.optString("subscribe_func");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
