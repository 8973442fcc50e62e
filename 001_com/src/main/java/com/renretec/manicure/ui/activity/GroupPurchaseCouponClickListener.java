/*
 * Opens ShopCouponDetailActivity for a tapped coupon row, passing the coupon id converted to a
 * string under coupon_id.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.util.NavUtils;

class GroupPurchaseCouponClickListener implements AdapterView.OnItemClickListener {
    final GroupPurchaseListActivity activity;

    GroupPurchaseCouponClickListener(GroupPurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by one from styleAdapter items, e.g. position 1 opens item 0; position 0
        // and positions past the last item do nothing.
        if (position - 1 < 0 || position - 1 >= activity.styleAdapter.getItems().size()) {
            return;
        }
        ShopCouponEntity.ShopCoupon coupon = activity.styleAdapter.getItems().get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("coupon_id", String.valueOf(coupon.id));
        NavUtils.startActivityWithBundle(activity, ShopCouponDetailActivity.class, bundle);
    }
}
