/*
 * Opens the detail screen for a tapped row of the status 6 list with coupon type 3. The coupon
 * gets the row's title, support type, red packet flag and root id, and coupons of support type 1
 * get a store with the parsed id.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.MyCouponInfo;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

/**
 * Item click listener for the status 6 list
 */
class CouponStatus6ItemClickListener implements AdapterView.OnItemClickListener {

    final MyCounponListActivity activity;

    CouponStatus6ItemClickListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position n maps to adapter item n - 1, so position 0 and positions beyond the last item
        // do nothing.
        if (position - 1 < 0 || position - 1 >= activity.status6Adapter.getCount()) {
            return;
        }
        MyCouponInfo orderItem = activity.status6Adapter.getItems().get(position - 1);
        ShopCouponEntity.ShopCoupon coupon = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
        coupon.couponsName = orderItem.orderTitle;
        coupon.couponsType = orderItem.itemsSupportType;
        // The red packet flag is copied here and in the status 1 list; the all, status 4 and
        // status 5 lists leave it unset.
        coupon.supportRedPacket = orderItem.supportRedPacket;
        coupon.id = Long.valueOf(orderItem.itemRootId);
        if (orderItem.itemsSupportType == 1) {
            StoreInfo store = new StoreInfo();
            try {
                store.id = Long.parseLong(orderItem.storeId);
            } catch (NumberFormatException e) {
                // a store id that is not a number leaves the store without an id
            }
            coupon.storeInfo = store;
        }
        activity.couponType = 3;
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_counpon_type", activity.couponType);
        bundle.putString("bundle_my_coupon_order_id", orderItem.orderId);
        bundle.putSerializable("shop_coupon_entity", coupon);
        // The detail screen is started without a request code, so no result is delivered back from
        // this list.
        NavUtils.startActivityWithBundle(activity, MyCounponDetailActivity.class, bundle);
    }
}
