package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.util.NavUtils;

/**
 * Opens the evaluation screen for the tapped coupon order.
 */
class ShowOrderListCouponItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShowOrderListActivity activity;

  ShowOrderListCouponItemClickListener(ShowOrderListActivity paramShowOrderListActivity)
  {
    this.activity = paramShowOrderListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // the list has a header row, so positions are shifted by one
    if ((-1 + paramInt >= 0) && (-1 + paramInt < this.activity.couponAdapter.getCount()))
    {
      // Unlike the subscribe list, the selection is kept on the adapter, not the activity.
      this.activity.couponAdapter.selectedCoupon = this.activity.couponAdapter.getItems().get(-1 + paramInt);
      // Coupons already evaluated do nothing. Request code 407 tells this result apart from the
      // subscribe list's 406.
      if ((this.activity.couponAdapter.selectedCoupon != null) && (!this.activity.couponAdapter.selectedCoupon.evaluation))
      {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.activity.couponAdapter.selectedCoupon.orderId);
        NavUtils.startActivityForResultWithBundle(this.activity, PublishEvaluationActivity.class, 407, bundle);
      }
    }
  }
}
