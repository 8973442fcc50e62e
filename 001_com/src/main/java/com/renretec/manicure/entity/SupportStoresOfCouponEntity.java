/*
 * Decodes a JSON array of stores into storeInfoList by assigning a subset of StoreInfo fields
 * directly, since StoreInfo's parser is private. Only the listed top-level keys are read. Nested
 * parts such as extinfo, envImage, storeCounters and storeOwner therefore stay null, unlike a
 * StoreInfo built from a JSONObject. It also fills distance and storeStatus, which StoreInfo's own
 * parser never sets.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持优惠券使用的店铺列表实体信息
 */
public class SupportStoresOfCouponEntity extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Null when jsonContent is empty or not a JSON array.
     */
    public ArrayList<StoreInfo> storeInfoList;

    public SupportStoresOfCouponEntity(String jsonString)
    {
        super(jsonString);

        if (!TextUtils.isEmpty(jsonContent))
        {
            JSONArray jsonArray;
            try
            {
                jsonArray = new JSONArray(jsonContent);

                // Created before the loop. A non-object element makes getJSONObject throw, which
                // leaves the stores read before it in the list.
                this.storeInfoList = new ArrayList<StoreInfo>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    StoreInfo storeInfo = new StoreInfo();
                    if (!jsonObject.isNull("store_id"))
                    {
                        // Only store_id is read, not id, so without it the id stays 0.
                        storeInfo.id = jsonObject.optLong("store_id");
                    }

                    if (!jsonObject.isNull("store_area"))
                    {
                        storeInfo.storeArea = jsonObject.optString("store_area");
                    }

                    if (!jsonObject.isNull("store_address"))
                    {
                        storeInfo.storeAddress = jsonObject.optString("store_address");
                    }

                    if (!jsonObject.isNull("store_latitude"))
                    {
                        storeInfo.storeLatitude = jsonObject.optString("store_latitude");
                    }

                    if (!jsonObject.isNull("store_phone_first"))
                    {
                        storeInfo.storePhoneFirst = jsonObject.optString("store_phone_first");
                    }

                    if (!jsonObject.isNull("store_status"))
                    {
                        storeInfo.storeStatus = jsonObject.optInt("store_status");
                    }

                    // store_verify goes into storeVerify only. isVerify keeps 0 here, whereas
                    // StoreInfo's parser sets both.
                    if (!jsonObject.isNull("store_verify"))
                    {
                        storeInfo.storeVerify = jsonObject.optInt("store_verify");
                    }

                    if (!jsonObject.isNull("store_owner_id"))
                    {
                        storeInfo.storeOwnerId = jsonObject.optString("store_owner_id");
                    }

                    // Example: {"store_id":3,"distance":1.5} gives a StoreInfo with id 3, distance
                    // 1.5, and its text fields null.
                    if (!jsonObject.isNull("distance"))
                    {
                        storeInfo.distance = jsonObject.optDouble("distance");
                    }

                    if (!jsonObject.isNull("store_phone_second"))
                    {
                        storeInfo.storePhoneSecond = jsonObject.optString("store_phone_second");
                    }

                    if (!jsonObject.isNull("is_coupons"))
                    {
                        storeInfo.isCoupons = jsonObject.optInt("is_coupons");
                    }

                    if (!jsonObject.isNull("store_longitude"))
                    {
                        storeInfo.storeLongitude = jsonObject.optString("store_longitude");
                    }

                    if (!jsonObject.isNull("is_subscribe"))
                    {
                        storeInfo.isSubscribe = jsonObject.optInt("is_subscribe");
                    }

                    if (!jsonObject.isNull("store_city"))
                    {
                        storeInfo.storeCity = jsonObject.optString("store_city");
                    }

                    if (!jsonObject.isNull("store_name"))
                    {
                        storeInfo.storeName = jsonObject.optString("store_name");
                    }

                    if (!jsonObject.isNull("store_audit"))
                    {
                        storeInfo.storeAudit = jsonObject.optInt("store_audit");
                    }

                    this.storeInfoList.add(storeInfo);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
