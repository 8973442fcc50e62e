/*
 * Retry action for the appointment list. Like a pull-down, it resets to page 0, re-enables
 * load-more and requests the first page.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class ShowOrderListSubscribeRefreshListener
  implements ActionCallback
{
  final ShowOrderListActivity activity;

  ShowOrderListSubscribeRefreshListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.subscribePage = 0;
    this.activity.subscribeListView.setPullLoadEnable(true);
    this.activity.requestOrderList("subscribe", this.activity.subscribePage);
  }
}
