/*
 * Retry action for the coupon list. Like a pull-down, it resets to page 0, turns load-more back on
 * and requests the first page again.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class ShowOrderListCouponRefreshListener
  implements ActionCallback
{
  final ShowOrderListActivity activity;

  ShowOrderListCouponRefreshListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.couponPage = 0;
    this.activity.couponListView.setPullLoadEnable(true);
    this.activity.requestOrderList("coupons", this.activity.couponPage);
  }
}
