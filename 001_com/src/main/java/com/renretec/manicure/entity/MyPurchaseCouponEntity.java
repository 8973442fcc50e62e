/*
 * Parses the inherited jsonContent as a JSON array of groups, each with a store name, a coupons
 * name and a coupons_list of coupons. The entity builds one GroupPurchaseCoupons per array
 * element, and each group builds one PurchaseCoupons per coupon. Every group and coupon shares a
 * back-reference to this entity. Both lists are created before any parsing, so they are never
 * null, only empty.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPurchaseCouponEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    
    public static class PurchaseCoupons implements Serializable
    {
        private static final long serialVersionUID = 1L;

        final MyPurchaseCouponEntity entity;
        
        public String consumeSecret;
        
        public int instanceStatus;
        
        public PurchaseCoupons(MyPurchaseCouponEntity _entity,JSONObject jsonObject){
            entity=_entity;
            if (jsonObject != null) {

                if (!jsonObject.isNull("consume_secret")) {
                    consumeSecret = jsonObject.optString("consume_secret");
                }
                
                // With the 0 fallback, a missing, null or non-numeric instance_status all read as
                // 0.
                instanceStatus = jsonObject.optInt("instance_status", 0);
            }
        }
    }
    
    public static class GroupPurchaseCoupons implements Serializable{
        private static final long serialVersionUID = 1L;
        
        final MyPurchaseCouponEntity entity;
        
        public String storeName;
        public String couponsName;
        public ArrayList<PurchaseCoupons> purchaseList;
        
        public GroupPurchaseCoupons(MyPurchaseCouponEntity _entity,JSONObject jsonObject){
            entity=_entity;
            // Created before the null check, so a null or empty group still exposes an empty list.
            purchaseList = new ArrayList<PurchaseCoupons>();
            if (jsonObject != null) {
                try {

                    if (!jsonObject.isNull("store_name")) {
                        storeName = jsonObject.optString("store_name");
                    }
                    if (!jsonObject.isNull("coupons_name")) {
                        couponsName = jsonObject.optString("coupons_name");
                    }

                    JSONArray object = null;
                    if (!jsonObject.isNull("coupons_list")) {
                        object = jsonObject.optJSONArray("coupons_list");
                    }

                    // A missing, null, non-array or empty coupons_list returns early, with the
                    // names already set and an empty list.
                    if (object == null || object.length() == 0) {
                        return;
                    }
                    for (int i = 0; i < object.length(); i++) {
                        // getJSONObject throws on a non-object element. The exception is caught
                        // inside this constructor, so the group keeps the coupons read so far and
                        // is still added to couponList.
                        purchaseList.add(new PurchaseCoupons(_entity,object.getJSONObject(i)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
    /**
     * Field initialisers run after super(content) returns and before the rest of the constructor,
     * so this list exists when the loop below adds to it.
     */
    public ArrayList<GroupPurchaseCoupons> couponList = new ArrayList<GroupPurchaseCoupons>();
    
    public MyPurchaseCouponEntity(String content) {
        super(content);
        
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                JSONArray object = null;
                
                object = new JSONArray(jsonContent);
                if (object == null || object.length() == 0) {
                    return;
                }
                for (int i = 0; i < object.length(); i++) {
                    // optJSONObject(i) gives null for a non-object element. That produces a group
                    // with null names and an empty list, rather than an exception.
                    couponList.add(new GroupPurchaseCoupons(this,object.optJSONObject(i)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
