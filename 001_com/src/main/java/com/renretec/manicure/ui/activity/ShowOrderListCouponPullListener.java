/*
 * Drives paging of the coupon list from the pull-to-refresh view. Pulling down restarts at page 0
 * and re-enables load-more, pulling up requests the current page, and a finished refresh updates
 * the header's time text.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class ShowOrderListCouponPullListener
  implements RefreshStateListener
{
  final ShowOrderListActivity activity;

  ShowOrderListCouponPullListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPullEnd()
  {
    // Asks for whatever page couponPage holds now, without changing it.
    this.activity.requestOrderList("coupons", this.activity.couponPage);
  }

  @Override
  public void onPullStart()
  {
    // Reset before the request, so the reload starts from the first page.
    this.activity.couponPage = 0;
    this.activity.couponListView.setPullLoadEnable(true);
    this.activity.requestOrderList("coupons", this.activity.couponPage);
  }

  @Override
  public void onRefreshFinished()
  {
    this.activity.couponListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this.activity, ShowOrderListActivity.TAG), true);
  }
}
