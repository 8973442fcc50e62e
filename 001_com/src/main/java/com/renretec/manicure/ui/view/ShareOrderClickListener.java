/*
 * Opens the detail screen for the goods or coupon attached to a shared-order evaluation item when
 * its view is clicked.
 */
package com.renretec.manicure.ui.view;

import android.content.Intent;
import android.view.View;

import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.ui.activity.ShopCouponDetailActivity;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.util.NavUtils;

class ShareOrderClickListener implements View.OnClickListener {
    final PostDetailEntity.EvaluateInfo item;
    final ShareOrderLayout layout;

    ShareOrderClickListener(ShareOrderLayout shareOrderLayout, PostDetailEntity.EvaluateInfo evaluateInfo) {
        this.layout = shareOrderLayout;
        this.item = evaluateInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The type picks the target: "goods" opens work detail with the goods and store ids, and
        // "coupons" opens coupon detail with the coupon id. Any other type leaves the intent
        // without a target class before it goes to the guarded start.
        if ("goods".equals(this.item.type)) {
            intent.setClass(this.layout.getContext(), ShopWorkDetailActivity.class);
            intent.putExtra("bundle_goods_id", this.item.id);
            intent.putExtra("bundle_store_id", this.item.storeId);
        }
        if ("coupons".equals(this.item.type)) {
            intent.setClass(this.layout.getContext(), ShopCouponDetailActivity.class);
            intent.putExtra("coupon_id", this.item.id);
        }
        NavUtils.startActivityGuarded(this.layout.getContext(), intent);
    }
}
