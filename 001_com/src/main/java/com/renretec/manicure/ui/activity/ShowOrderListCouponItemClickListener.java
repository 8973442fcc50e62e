/*
 * Opens the evaluation screen for a tapped coupon order that has no evaluation yet. The tapped
 * entry becomes the coupon adapter's selected coupon.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.util.NavUtils;

class ShowOrderListCouponItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShowOrderListActivity activity;

  ShowOrderListCouponItemClickListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // the list has a header row, so positions are shifted by one
    if ((-1 + position >= 0) && (-1 + position < this.activity.couponAdapter.getCount()))
    {
      // Stored before the evaluation check, so tapping an already evaluated row still changes the
      // selection. For example, position 1 maps to item 0.
      this.activity.couponAdapter.selectedCoupon = this.activity.couponAdapter.getItems().get(-1 + position);
      if ((this.activity.couponAdapter.selectedCoupon != null) && (!this.activity.couponAdapter.selectedCoupon.evaluation))
      {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.activity.couponAdapter.selectedCoupon.orderId);
        // Request code 407 differs from the 406 used for appointment rows, so results from the two
        // lists can be told apart.
        NavUtils.startActivityForResultWithBundle(this.activity, PublishEvaluationActivity.class, 407, bundle);
      }
    }
  }
}
