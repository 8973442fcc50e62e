/*
 * Pull-to-refresh handling for the appointment list. Pulling down resets to page 0 and re-enables
 * load-more, pulling up loads the current page, and a finished refresh shows the last refresh time
 * in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class ShowOrderListSubscribePullListener implements RefreshStateListener
{
  final ShowOrderListActivity activity;

  ShowOrderListSubscribePullListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPullEnd()
  {
    // Requests the page currently stored in subscribePage, without changing it.
    this.activity.requestOrderList("subscribe", this.activity.subscribePage);
  }

  @Override
  public void onPullStart()
  {
    // Reset first, so the request below asks for the first page.
    this.activity.subscribePage = 0;
    this.activity.subscribeListView.setPullLoadEnable(true);
    this.activity.requestOrderList("subscribe", this.activity.subscribePage);
  }

  @Override
  public void onRefreshFinished()
  {
    // The coupon list uses the same key (TAG), so both tabs show the same time.
    this.activity.subscribeListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this.activity, ShowOrderListActivity.TAG), true);
  }
}
