/*
 * Opens the evaluation list for the shown shop coupon, passing evaluation type 3 and the coupon id
 * as a string.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class SnapshotMyCouponEvaluationClickListener
  implements View.OnClickListener
{
  final SnapshotMyCouponActivity activity;

  SnapshotMyCouponEvaluationClickListener(SnapshotMyCouponActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Tapping does nothing until shopCoupon has been set.
    if (this.activity.shopCoupon != null)
    {
      Bundle bundle = new Bundle();
      bundle.putInt("evaluation_type", 3);
      bundle.putString("id", String.valueOf(this.activity.shopCoupon.id));
      // The total-count entity is optional, and when it is null the key is not put in the bundle
      // at all.
      if (this.activity.evaluationTotal != null)
        bundle.putSerializable("evaluation_total_count_entity", this.activity.evaluationTotal);
      NavUtils.startActivityWithBundle(this.activity, EvaluationListActivity.class, bundle);
    }
  }
}
