/*
 * Opens coupon detail for a tapped row of the coupon list, passing the coupon entity as a
 * serializable extra.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renretec.manicure.entity.ShopCouponEntity.ShopCoupon;
import com.renretec.manicure.util.NavUtils;

class CouponListItemClickListener implements OnItemClickListener {
    final ShopCouponListActivity activity;

    CouponListItemClickListener(ShopCouponListActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Row positions are offset by one from adapter indices, so position 1 maps to item 0.
        bundle.putSerializable("shop_coupon_entity", (ShopCoupon) activity.couponAdapter.getItem(position - 1));
        NavUtils.startActivityWithBundle(activity, ShopCouponDetailActivity.class, bundle);
    }
}
