/*
 * Turns the whole inherited jsonContent object into a single ShopCoupon, using a fresh
 * ShopCouponEntity as its outer instance.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailEntity extends BaseEntity{

    private static final long serialVersionUID = 7799412490201118166L;

    //优惠券详情对象
    public ShopCouponEntity.ShopCoupon shopCoupon ;

    public CouponDetailEntity(String jsonString){
        super(jsonString);
        // shopCoupon stays null when jsonContent is empty or is not a valid JSON object, because
        // the JSONException is caught and only printed.
        if(!TextUtils.isEmpty(jsonContent)){
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                shopCoupon = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity(), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
