/*
 * Starts PublishEvaluationActivity for result with request code 407 when an evaluate action is
 * clicked. It first records the tagged coupon on the adapter as its current coupon, then passes
 * that coupon's order id and a key of 1. A view without a tag is ignored.
 */
package com.renretec.manicure.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.MyCouponInfo;
import com.renretec.manicure.ui.activity.PublishEvaluationActivity;
import com.renretec.manicure.util.NavUtils;

class EvaluateClickListener implements View.OnClickListener {
	final MixCouponAdapter adapter;

	EvaluateClickListener(MixCouponAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MyCouponInfo coupon = (MyCouponInfo) view.getTag();
		if (coupon != null) {
			adapter.coupon = coupon;
			Bundle bundle = new Bundle();
			bundle.putString("order_id", coupon.orderId);
			bundle.putInt("sunorder_key", 1);
			NavUtils.startActivityForResultWithBundle(adapter.activity, PublishEvaluationActivity.class, 407, bundle);
		}
	}
}
