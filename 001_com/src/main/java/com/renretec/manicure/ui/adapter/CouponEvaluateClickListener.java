/*
 * Shared click handler for the evaluate button of coupon rows. It reads the coupon the adapter
 * stored as the button's tag and saves it as the adapter's selectedCoupon. It then opens
 * PublishEvaluationActivity for a result with request code 407, passing the coupon's order id and
 * a flag value of 1.
 */
package com.renretec.manicure.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.MyCouponInfo;
import com.renretec.manicure.ui.activity.PublishEvaluationActivity;
import com.renretec.manicure.util.NavUtils;

class CouponEvaluateClickListener implements View.OnClickListener{ // 评论按钮的点击事件
    final CouponListAdapter2 adapter;

    CouponEvaluateClickListener(CouponListAdapter2 adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v){
        MyCouponInfo coupon = (MyCouponInfo) v.getTag();
        // A view without a coupon tag is ignored, so no activity starts.
        if (coupon != null){
            this.adapter.selectedCoupon = coupon;
            Bundle extras = new Bundle();
            extras.putString("order_id", coupon.orderId);
            extras.putInt("sunorder_key", 1);
            NavUtils.startActivityForResultWithBundle(this.adapter.activity, PublishEvaluationActivity.class, 407, extras);
        }
    }
}
