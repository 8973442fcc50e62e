/*
 * Parses one group-purchase response into one of two shapes, chosen by its content_type value. For
 * type 1 it builds storeList, a flat sequence for a list view. Per store, that sequence holds a
 * header item, up to two coupon items, then one more item holding the rest. For type 2 it builds
 * stylesList, a plain list of coupons that each carry their own store details. Every key is read
 * only when present and not JSON null, so missing keys leave Java defaults, and a JSONException
 * stops parsing while keeping whatever was added before it.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All parsing happens in the constructor, reading the inherited jsonContent after super(json) has
 * run.
 */
public class GroupPurchaseListEntity extends BaseEntity{

    private static final long serialVersionUID = 1L;
    /**
     * Only allocated when content_type is 1 and null for any other type, so readers must check
     * contentType or null first.
     */
    public ArrayList<GroupPurchaseStylesInShopInfo> storeList;
    /**
     * Only allocated when content_type is 2, otherwise null; each element is a ShopCoupon with a
     * filled StoreInfo.
     */
    public ArrayList<ShopCouponEntity.ShopCoupon> stylesList;
    /**
     * Read with optInt, so a missing or non-numeric content_type gives 0, and then neither list is
     * built.
     */
    public int contentType;
    public GroupPurchaseListEntity(String json) {
        super(json);
        // With empty or null content no parsing happens: contentType stays 0 and both lists stay
        // null.
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject containerJson = new JSONObject(jsonContent);
                contentType = containerJson.optInt("content_type");
                if (contentType == 1) {
                    storeList = new ArrayList<GroupPurchaseStylesInShopInfo>();
                    JSONArray listArray = containerJson.optJSONArray("store_list");
                    // The listArray null check in the loop condition makes a missing or non-array
                    // store_list give an empty storeList rather than an exception.
                    for (int i = 0; listArray != null && i < listArray.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object; the
                        // catch below then ends parsing, leaving stores already added in
                        // storeList.
                        JSONObject listItemJson = listArray.getJSONObject(i);
                        GroupPurchaseStylesInShopInfo shopInfo = new GroupPurchaseStylesInShopInfo();
                        // Type 0 marks a store header; only storeName and distance are set on it,
                        // and the coupon rows read them back below.
                        shopInfo.itemType = 0;
                        if (!listItemJson.isNull("store_name")) {
                            shopInfo.storeName = listItemJson.optString("store_name");
                        }
                        // optDouble yields NaN when distance is present but not a number, and that
                        // NaN is then copied into each coupon's store info.
                        if (!listItemJson.isNull("distance")) {
                            shopInfo.distance = listItemJson.optDouble("distance");
                        }
                        // The header is added before its coupons, so in the flat list a store
                        // precedes its own coupon rows.
                        storeList.add(shopInfo);

                        // A store without coupons_list, or with it set to JSON null, contributes
                        // only its header row.
                        if (!listItemJson.isNull("coupons_list")) {
                            JSONArray stylesArray = listItemJson.optJSONArray("coupons_list");
                            // coupons beyond the first two are collected into a "more" item
                            GroupPurchaseStylesInShopInfo moreInfo = null;
                            // Example: with four coupons the flat list gets the header, coupons 0
                            // and 1 as type 1 rows, then one type 2 row whose moreList holds
                            // coupons 2 and 3; with exactly two coupons no more row is made.
                            if (stylesArray.length() > 2) {
                                moreInfo = new GroupPurchaseStylesInShopInfo();
                                moreInfo.itemType = 2;
                                moreInfo.moreList = new ArrayList<GroupPurchaseStylesInShopInfo>();
                            }
                            for (int j = 0; j < stylesArray.length(); j++) {
                                JSONObject stylesJson = stylesArray.getJSONObject(j);
                                // Every coupon gets its own new ShopCouponEntity passed to the
                                // ShopCoupon constructor and its own StoreInfo, so no two coupons
                                // share store objects.
                                ShopCouponEntity.ShopCoupon styles = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
                                styles.storeInfo = new StoreInfo();
                                // stylesInfo is the type 1 row; it copies only the display values
                                // the list needs, while the full coupon goes into shopCoupon at
                                // the end.
                                GroupPurchaseStylesInShopInfo stylesInfo = new GroupPurchaseStylesInShopInfo();
                                stylesInfo.itemType = 1;
                                // Store details come from the enclosing store item, not the
                                // coupon, so every coupon of one store repeats the same id,
                                // address, phones and coordinates.
                                if (!listItemJson.isNull("store_id")) {
                                    styles.storeInfo.id =  listItemJson.optLong("store_id");
                                }
                                // Copied from the header parsed above, which is why the header
                                // fields must be read before this loop.
                                styles.storeInfo.storeName = shopInfo.storeName;
                                styles.storeInfo.distance = shopInfo.distance;
                                if (!listItemJson.isNull("store_address")) {
                                    styles.storeInfo.storeAddress = listItemJson.optString("store_address");
                                }
                                if (!listItemJson.isNull("store_phone_first")) {
                                    styles.storeInfo.storePhoneFirst = listItemJson.optString("store_phone_first");
                                }
                                if (!listItemJson.isNull("store_phone_second")) {
                                    styles.storeInfo.storePhoneSecond = listItemJson.optString("store_phone_second");
                                }
                                if (!listItemJson.isNull("store_latitude")) {
                                    styles.storeInfo.storeLatitude = listItemJson.optString("store_latitude");
                                }
                                if (!listItemJson.isNull("store_longitude")) {
                                    styles.storeInfo.storeLongitude = listItemJson.optString("store_longitude");
                                }
                                // Only the owner's userId is filled in this UserInfoEntity;
                                // storeOwnerId holds the same string so callers can use either.
                                if (!listItemJson.isNull("store_owner_id")) {
                                    UserInfoEntity ownerInfo = new UserInfoEntity();
                                    ownerInfo.userId = listItemJson.optString("store_owner_id");
                                    styles.storeInfo.storeOwner = ownerInfo;
                                    styles.storeInfo.storeOwnerId = ownerInfo.userId;
                                }
                                // id is read as a long; a non-numeric id gives optLong's 0.
                                if (!stylesJson.isNull("id")) {
                                    styles.id = stylesJson.optLong("id");
                                }
                                if (!stylesJson.isNull("coupons_name")) {
                                    styles.couponsName = stylesJson.optString("coupons_name");
                                    stylesInfo.couponsName = styles.couponsName;
                                }
                                if (!stylesJson.isNull("valid_period_begin")) {
                                    styles.validPeriodBegin = stylesJson.optString("valid_period_begin");
                                }
                                if (!stylesJson.isNull("valid_period_end")) {
                                    styles.validPeriodEnd = stylesJson.optString("valid_period_end");
                                }
                                // extinfo is optional; without it the cover, description, use rule
                                // and remark stay unset, and the row has no cover.
                                if (stylesJson.optJSONObject("extinfo") != null) {
                                    JSONObject extinfoJson = stylesJson.optJSONObject("extinfo");
                                    if (!extinfoJson.isNull("coupons_cover")) {
                                        styles.couponsCover = extinfoJson.optString("coupons_cover");
                                        stylesInfo.couponsCover = styles.couponsCover;
                                    }
                                    if (!extinfoJson.isNull("description")) {
                                        styles.description = extinfoJson.optString("description");
                                    }
                                    if (!extinfoJson.isNull("use_rule")) {
                                        styles.useRule = extinfoJson.optString("use_rule");
                                    }
                                    if (!extinfoJson.isNull("remark")) {
                                        styles.remark = extinfoJson.optString("remark");
                                    }
                                }
                                // Prices and counts are mirrored onto the row where the list shows
                                // them; the other values live only on the ShopCoupon.
                                if (!stylesJson.isNull("market_price")) {
                                    styles.marketPrice = stylesJson.optDouble("market_price");
                                    stylesInfo.marketPrice = styles.marketPrice;
                                }
                                if (!stylesJson.isNull("real_price")) {
                                    styles.realPrice = stylesJson.optDouble("real_price");
                                    stylesInfo.realPrice = styles.realPrice;
                                }
                                if (!stylesJson.isNull("available_period")) {
                                    styles.avalibalePeriod = stylesJson.optString("available_period");
                                }
                                if (!stylesJson.isNull("buy_instance_amount")) {
                                    // Read as a long here, while the type 2 branch reads the same
                                    // key with optInt.
                                    styles.buyInstanceAmount = stylesJson.optLong("buy_instance_amount");
                                    stylesInfo.buyInstanceAmount = styles.buyInstanceAmount;
                                }
                                if (!stylesJson.isNull("coupons_type")) {
                                    styles.couponsType = stylesJson.optInt("coupons_type");
                                }
                                if (!stylesJson.isNull("festival_available")) {
                                    styles.festivalAvailable = stylesJson.optInt("festival_available");
                                }
                                if (!stylesJson.isNull("coupons_stock")) {
                                    // When coupons_stock is absent the row keeps its default of
                                    // -1, which tells it apart from a real stock of 0.
                                    styles.couponsStock = stylesJson.optLong("coupons_stock");
                                    stylesInfo.couponsStock = styles.couponsStock;
                                }
                                if (!stylesJson.isNull("support_red_packet")) {
                                    styles.supportRedPacket = stylesJson.optInt("support_red_packet");
                                }
                                if (!stylesJson.isNull("buy_num_limit")) {
                                    styles.buyNumLimit =  stylesJson.optInt("buy_num_limit");
                                }
                                stylesInfo.shopCoupon = styles;
                                // j decides placement: indexes 0 and 1 go straight into storeList
                                // and later ones into moreInfo. moreInfo exists exactly when the
                                // array length is above 2, so a j of 2 or more never meets a null
                                // moreInfo.
                                if (j < 2) {
                                    storeList.add(stylesInfo);
                                } else {
                                    moreInfo.moreList.add(stylesInfo);
                                }
                            }
                            // The more row is appended after the inline coupons, so it ends its
                            // store's block.
                            if (moreInfo != null) {
                                storeList.add(moreInfo);
                            }
                        }
                    }
                } else if (contentType == 2) {
                    // In type 2 each coupon carries a nested store object instead of sitting under
                    // a store item.
                    stylesList = new ArrayList<ShopCouponEntity.ShopCoupon>();
                    JSONArray stylesArray = containerJson.optJSONArray("coupons_list");
                    // As with store_list, a missing or non-array coupons_list yields an empty
                    // list, not null.
                    for (int i = 0; stylesArray != null && i < stylesArray.length(); i++) {
                        JSONObject stylesJson = stylesArray.getJSONObject(i);
                        ShopCouponEntity.ShopCoupon styles = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
                        styles.storeInfo = new StoreInfo();
                        // Without a store object the coupon still gets an empty StoreInfo, so
                        // storeInfo is never null here; only its fields can be unset.
                        JSONObject storeJson = stylesJson.optJSONObject("store");
                        if (storeJson != null) {
                            if (!storeJson.isNull("store_id")) {
                                styles.storeInfo.id =  storeJson.optLong("store_id");
                            }
                            if (!storeJson.isNull("store_name")) {
                                styles.storeInfo.storeName = storeJson.optString("store_name");
                            }
                            if (!storeJson.isNull("store_latitude")) {
                                styles.storeInfo.storeLatitude = storeJson.optString("store_latitude");
                            }
                            if (!storeJson.isNull("store_longitude")) {
                                styles.storeInfo.storeLongitude = storeJson.optString("store_longitude");
                            }
                            if (!storeJson.isNull("distance")) {
                                // Distance comes from the store object in this shape, whereas type
                                // 1 takes it from the store item.
                                styles.storeInfo.distance = storeJson.optDouble("distance");
                            }
                            if (!storeJson.isNull("store_address")) {
                                styles.storeInfo.storeAddress = storeJson.optString("store_address");
                            }
                            if (!storeJson.isNull("store_phone_first")) {
                                styles.storeInfo.storePhoneFirst = storeJson.optString("store_phone_first");
                            }
                            if (!storeJson.isNull("store_phone_second")) {
                                styles.storeInfo.storePhoneSecond = storeJson.optString("store_phone_second");
                            }
                            if (!storeJson.isNull("store_owner_id")) {
                                UserInfoEntity ownerInfo = new UserInfoEntity();
                                ownerInfo.userId = storeJson.optString("store_owner_id");
                                styles.storeInfo.storeOwner = ownerInfo;
                                styles.storeInfo.storeOwnerId = ownerInfo.userId;
                            }
                        }

                        // The coupon fields below match the type 1 branch key for key; a change to
                        // one branch's parsing is not applied to the other.
                        if (!stylesJson.isNull("id")) {
                            styles.id = stylesJson.optLong("id");
                        }
                        if (!stylesJson.isNull("coupons_name")) {
                            styles.couponsName = stylesJson.optString("coupons_name");
                        }
                        if (!stylesJson.isNull("valid_period_begin")) {
                            styles.validPeriodBegin = stylesJson.optString("valid_period_begin");
                        }
                        if (!stylesJson.isNull("valid_period_end")) {
                            styles.validPeriodEnd = stylesJson.optString("valid_period_end");
                        }
                        if (stylesJson.optJSONObject("extinfo") != null) {
                            JSONObject extinfoJson = stylesJson.optJSONObject("extinfo");
                            if (!extinfoJson.isNull("coupons_cover")) {
                                styles.couponsCover = extinfoJson.optString("coupons_cover");
                            }
                            if (!extinfoJson.isNull("description")) {
                                styles.description = extinfoJson.optString("description");
                            }
                            if (!extinfoJson.isNull("use_rule")) {
                                styles.useRule = extinfoJson.optString("use_rule");
                            }
                            if (!extinfoJson.isNull("remark")) {
                                styles.remark = extinfoJson.optString("remark");
                            }
                        }
                        if (!stylesJson.isNull("market_price")) {
                            styles.marketPrice = stylesJson.optDouble("market_price");
                        }
                        if (!stylesJson.isNull("real_price")) {
                            styles.realPrice = stylesJson.optDouble("real_price");
                        }
                        if (!stylesJson.isNull("available_period")) {
                            styles.avalibalePeriod = stylesJson.optString("available_period");
                        }
                        if (!stylesJson.isNull("buy_instance_amount")) {
                            styles.buyInstanceAmount = stylesJson.optInt("buy_instance_amount");
                        }
                        if (!stylesJson.isNull("coupons_type")) {
                            styles.couponsType = stylesJson.optInt("coupons_type");
                        }
                        if (!stylesJson.isNull("festival_available")) {
                            styles.festivalAvailable = stylesJson.optInt("festival_available");
                        }
                        if (!stylesJson.isNull("coupons_stock")) {
                            styles.couponsStock = stylesJson.optLong("coupons_stock");
                        }
                        if (!stylesJson.isNull("support_red_packet")) {
                            styles.supportRedPacket = stylesJson.optInt("support_red_packet");
                        }
                        if (!stylesJson.isNull("buy_num_limit")) {
                            styles.buyNumLimit =  stylesJson.optInt("buy_num_limit");
                        }
                        // Coupons keep the order of coupons_list, and this shape does no grouping
                        // by store.
                        stylesList.add(styles);
                    }
                }
            } catch (JSONException e) {
                // On failure the exception is only printed; the constructor still returns, with
                // contentType already set and the lists holding the items parsed so far.
                e.printStackTrace();
            }
        }
    }
}
