/*
 * Opens the detail screen for a tapped row of the status 1 list and first stores that row on the
 * activity as selectedCoupon. The coupon it builds carries the cover image and the red packet
 * flag, and coupons of support type 1 also carry the store id and both phone numbers. The detail
 * screen starts for a result with request code 401 and coupon type 1.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

/**
 * Item click listener for the status 1 list
 */
class CouponStatus1ItemClickListener implements AdapterView.OnItemClickListener {

    final MyCounponListActivity activity;

    CouponStatus1ItemClickListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one ahead of adapter indexes, so position 1 opens item 0. Position 0 and
        // positions past the last item are ignored.
        if (position - 1 < 0 || position - 1 >= activity.status1Adapter.getCount()) {
            return;
        }
        activity.selectedCoupon = activity.status1Adapter.getItems().get(position - 1);
        ShopCouponEntity.ShopCoupon coupon = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
        coupon.couponsName = activity.selectedCoupon.orderTitle;
        coupon.couponsCover = activity.selectedCoupon.orderImage;
        coupon.couponsType = activity.selectedCoupon.itemsSupportType;
        coupon.supportRedPacket = activity.selectedCoupon.supportRedPacket;
        coupon.id = Long.valueOf(activity.selectedCoupon.itemRootId);
        if (activity.selectedCoupon.itemsSupportType == 1) {
            StoreInfo store = new StoreInfo();
            // The phones are set after the id inside the same try, so a bad id skips them too, and
            // the store is still attached.
            try {
                store.id = Long.parseLong(activity.selectedCoupon.storeId);
                store.storePhoneFirst = activity.selectedCoupon.storePhoneFirst;
                store.storePhoneSecond = activity.selectedCoupon.storePhoneSecond;
            } catch (NumberFormatException e) {
                // a store id that is not a number leaves the store without details
            }
            coupon.storeInfo = store;
        }
        activity.couponType = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_counpon_type", activity.couponType);
        bundle.putString("bundle_my_coupon_order_id", activity.selectedCoupon.orderId);
        bundle.putSerializable("shop_coupon_entity", coupon);
        NavUtils.startActivityForResultWithBundle(activity, MyCounponDetailActivity.class, 401, bundle);
    }
}
