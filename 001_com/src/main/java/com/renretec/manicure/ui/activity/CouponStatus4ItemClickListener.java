/*
 * Opens the detail screen for a tapped row of the status 4 list. The row's title, support type and
 * root id go into a new coupon object, a store with the parsed id is added for support type 1, and
 * the screen starts for a result with request code 403.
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
 * Item click listener for the status 4 list
 */
class CouponStatus4ItemClickListener implements AdapterView.OnItemClickListener {

    final MyCounponListActivity activity;

    CouponStatus4ItemClickListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter indexes lag list positions by one, so position 2 opens item 1 and position 0 is
        // ignored.
        if (position - 1 < 0 || position - 1 >= activity.status4Adapter.getCount()) {
            return;
        }
        MyCouponInfo orderItem = activity.status4Adapter.getItems().get(position - 1);
        ShopCouponEntity.ShopCoupon coupon = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
        coupon.couponsName = orderItem.orderTitle;
        coupon.couponsType = orderItem.itemsSupportType;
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
        // Rows of this list always open with coupon type 0, because the row's status is not read
        // here. The value is kept on the activity and sent in the bundle.
        activity.couponType = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_counpon_type", activity.couponType);
        bundle.putString("bundle_my_coupon_order_id", orderItem.orderId);
        bundle.putSerializable("shop_coupon_entity", coupon);
        NavUtils.startActivityForResultWithBundle(activity, MyCounponDetailActivity.class, 403, bundle);
    }
}
