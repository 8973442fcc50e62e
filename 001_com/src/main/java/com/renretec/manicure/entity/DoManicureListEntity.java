/*
 * Turns a flat JSON array into DoManicureListInfo pairs. Each element mixes goods keys and store
 * keys in one object, and the loop sorts them into a ShopGoods and a StoreInfo. Almost every field
 * is copied only when its key is present and not JSON null, so absent keys keep the defaults of
 * the freshly built objects.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoManicureListEntity extends BaseEntity{

    private static final long serialVersionUID = 1L;

    public ArrayList<DoManicureListInfo> infoList;

    public DoManicureListEntity(String jsonString){
        super(jsonString);
        if(!TextUtils.isEmpty(jsonContent)) {
            try {
                // Created before the array is parsed. Non-array content therefore leaves infoList
                // empty rather than null; it is null only when jsonContent is empty.
                infoList = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(jsonContent);
                for(int k=0;k<jsonArray.length();k++){
                    // A non-object element throws JSONException, and the outer catch stops the
                    // whole parse. Entries already added stay, and no later element is read.
                    JSONObject jsonObj = jsonArray.getJSONObject(k);

                    DoManicureListInfo info = new DoManicureListInfo();

                    // Both halves are created before any key is checked, so every added info has
                    // non-null mShopGoods and mStoreInfo, even for an empty element.
                    info.mShopGoods = new ShopGoodsEntity.ShopGoods(new ShopGoodsEntity());
                    info.mStoreInfo = new StoreInfo();

                    if(!jsonObj.isNull("sales_num")){
                        info.mShopGoods.salesNum = jsonObj.optInt("sales_num");
                    }
                    if(!jsonObj.isNull("status")){
                        info.mShopGoods.status = jsonObj.optInt("status");
                    }
                    if(!jsonObj.isNull("keep_time")){
                        info.mShopGoods.keepTime = jsonObj.optString("keep_time");
                    }
                    if(!jsonObj.isNull("cost_time_hour")){
                        // cost_time_hour and cost_time both write costTime, and cost_time is
                        // checked later, so it wins when both are present: cost_time_hour "2" and
                        // cost_time "90" leave costTime at "90".
                        info.mShopGoods.costTime = jsonObj.optString("cost_time_hour");
                    }
                    if(!jsonObj.isNull("id")){
                        info.mShopGoods.id = jsonObj.optLong("id");
                    }
                    if(!jsonObj.isNull("create_time")){
                        info.mShopGoods.createTime = jsonObj.optString("create_time");
                    }
                    if(!jsonObj.isNull("cost_time_minute")){
                        // Minutes go into a separate field and are not combined with costTime.
                        info.mShopGoods.costTimeMinute = jsonObj.optString("cost_time_minute");
                    }
                    if(!jsonObj.isNull("cost_time")){
                        info.mShopGoods.costTime = jsonObj.optString("cost_time");
                    }
                    if(!jsonObj.isNull("title")){
                        info.mShopGoods.title = jsonObj.optString("title");
                    }
                    if(!jsonObj.isNull("discount_price")){
                        info.mShopGoods.discountPrice = jsonObj.optString("discount_price");
                    }
                    if(!jsonObj.isNull("original_price")){
                        info.mShopGoods.originalPrice = jsonObj.optString("original_price");
                    }

                    if(!jsonObj.isNull("goods_red_status")){
                        info.mShopGoods.goodsRedStatus = jsonObj.optInt("goods_red_status");
                    }

                    if(!jsonObj.isNull("goods_info")){
                        JSONObject goodsInfoObj = jsonObj.optJSONObject("goods_info");
                        // goodsInfo stays null unless goods_info is really an object.
                        if(goodsInfoObj!=null){
                            info.mShopGoods.goodsInfo = new ShopGoodsEntity.GoodsInfo(new ShopGoodsEntity());
                            if(!goodsInfoObj.isNull("description")){
                                info.mShopGoods.goodsInfo.description = goodsInfoObj.optString("description");
                            }
                            if(!goodsInfoObj.isNull("sort_list")){
                                JSONArray  jsonArraySortList = goodsInfoObj.optJSONArray("sort_list");
                                // sortList is created whenever the key is non-null, so a value
                                // that is not an array gives an empty list rather than null.
                                info.mShopGoods.goodsInfo.sortList = new ArrayList<String>();
                                if(jsonArraySortList!=null) {
                                    for (int i = 0; i < jsonArraySortList.length(); i++) {
                                        info.mShopGoods.goodsInfo.sortList
                                                .add(jsonArraySortList.optString(i));
                                    }
                                }
                            }

                            if(!goodsInfoObj.isNull("image_info_list")){
                                JSONArray  jsonArrayImageList = goodsInfoObj.optJSONArray("image_info_list");
                                info.mShopGoods.goodsInfo.imageList = new ArrayList<ImageInfo>();
                                if(jsonArrayImageList!=null) {
                                    for (int i = 0; i < jsonArrayImageList.length(); i++) {
                                        // A non-object image entry throws here and ends the parse
                                        // of the entire response, not just this goods entry.
                                        JSONObject imgObj = jsonArrayImageList.getJSONObject(i);
                                        ImageInfo imageInfo = new ImageInfo();

                                        // The key is "imageid" with no underscore. Missing values
                                        // give "" and sizes of 0.
                                        imageInfo.imageId = imgObj.optString("imageid", "");
                                        imageInfo.width = imgObj.optInt("width", 0);
                                        imageInfo.height = imgObj.optInt("height", 0);

                                        info.mShopGoods.goodsInfo.imageList.add(imageInfo);
                                    }
                                }
                            }
                        }
                    }

                    if(!jsonObj.isNull("store_id")){
                        info.mStoreInfo.id = jsonObj.optLong("store_id");
                    }
                    if(!jsonObj.isNull("store_name")){
                        info.mStoreInfo.storeName = jsonObj.optString("store_name");
                    }
                    if(!jsonObj.isNull("store_address")){
                        info.mStoreInfo.storeAddress = jsonObj.optString("store_address");
                    }
                    if(!jsonObj.isNull("store_phone_first")){
                        info.mStoreInfo.storePhoneFirst = jsonObj.optString("store_phone_first");
                    }
                    if(!jsonObj.isNull("store_phone_second")){
                        info.mStoreInfo.storePhoneSecond = jsonObj.optString("store_phone_second");
                    }
                    if(!jsonObj.isNull("store_longitude")){
                        info.mStoreInfo.storeLongitude = jsonObj.optString("store_longitude");
                    }
                    if(!jsonObj.isNull("store_latitude")){
                        info.mStoreInfo.storeLatitude = jsonObj.optString("store_latitude");
                    }

                    if(!jsonObj.isNull("is_subscribe")){
                        // The top-level is_subscribe is applied first. The nested value in
                        // store_subscribe_conf is checked next and overwrites it when present, so
                        // the nested value wins.
                        info.mStoreInfo.isSubscribe = jsonObj.optInt("is_subscribe");
                    }

                    if(!jsonObj.isNull("store_subscribe_conf")){
                        JSONObject storeSubscribeConfJsonObj = jsonObj.optJSONObject("store_subscribe_conf");
                        if(storeSubscribeConfJsonObj!=null){
                            if(!storeSubscribeConfJsonObj.isNull("is_subscribe")) {
                                info.mStoreInfo.isSubscribe = storeSubscribeConfJsonObj.optInt("is_subscribe");
                            }
                        }
                    }

                    if(!jsonObj.isNull("service_charge")){
                        // optDouble gives NaN if service_charge is present but not numeric.
                        info.mStoreInfo.serviceCharge = jsonObj.optDouble("service_charge");
                    }

                    if(!jsonObj.isNull("store_type")){
                        info.mStoreInfo.storeType = jsonObj.optInt("store_type");
                    }
                    if(!jsonObj.isNull("store_owner_id")){

                        // Only userId is filled on this owner object, and storeOwnerId repeats the
                        // same string, so both stay consistent.
                        UserInfoEntity storeOwner = new UserInfoEntity();
                        storeOwner.userId = jsonObj.optString("store_owner_id");

                        info.mStoreInfo.storeOwner = storeOwner;
                        info.mStoreInfo.storeOwnerId = storeOwner.userId;
                    }

                    if(!jsonObj.isNull("store_subscribe_conf")){
                        // The same store_subscribe_conf is read a second time, this time into the
                        // goods half. If it is not an object, the constructor receives null from
                        // optJSONObject.
                        info.mShopGoods.storeSubConf = new ShopGoodsEntity.StoreSubscribeConf(new ShopGoodsEntity(), jsonObj.optJSONObject("store_subscribe_conf"));
                    }

                    if(!jsonObj.isNull("starstore_flag")){
                        info.mStoreInfo.starstoreFlag = jsonObj.optInt("starstore_flag");
                    }

                    // Added only after every field is set, so a failure partway through an element
                    // never leaves that element in the list.
                    infoList.add(info);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
