/*
 * A row of the flat type 1 group-purchase list: itemType 0 is a store header, 1 a coupon, and 2 a
 * more row holding the rest.
 */
package com.renretec.manicure.entity;

import java.util.ArrayList;

public class GroupPurchaseStylesInShopInfo {
    public int itemType;
        public ArrayList<GroupPurchaseStylesInShopInfo> moreList;//itemType == 2
        public String storeName;//itemType == 0
        public double distance;//itemType == 0
        public ShopCouponEntity.ShopCoupon shopCoupon;
        public String couponsName;//itemType == 1
        public String couponsCover;
        public double realPrice;
        public double marketPrice;
        public long buyInstanceAmount;
        /**
         * -1 means coupons_stock was not supplied.
         */
        public long couponsStock = -1;
}
