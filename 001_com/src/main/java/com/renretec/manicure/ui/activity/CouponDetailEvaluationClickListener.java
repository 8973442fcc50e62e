/*
 * Opens the evaluation list for the current coupon on click, passing the evaluation type, the
 * coupon id and, if loaded, the evaluation totals in a Bundle.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.renretec.manicure.util.NavUtils;

class CouponDetailEvaluationClickListener implements OnClickListener {
    final ShopCouponDetailActivity activity;

    CouponDetailEvaluationClickListener(ShopCouponDetailActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        // Until the coupon has been loaded, clicks do nothing.
        if (activity.shopCoupon != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("evaluation_type",
                    3);
            // The numeric id becomes a string by concatenation, e.g. 57 gives "57".
            bundle.putString("id", activity.shopCoupon.id + "");
            // The totals are optional; without them the list screen gets no count entity.
            if (activity.evaluationCount != null) {
                bundle.putSerializable("evaluation_total_count_entity", activity.evaluationCount);
            }

            NavUtils.startActivityWithBundle(activity, EvaluationListActivity.class, bundle);
        }
    }
}
