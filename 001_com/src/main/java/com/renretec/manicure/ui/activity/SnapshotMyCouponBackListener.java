/*
 * Finishes the coupon snapshot screen when the panel toggle reports a stop. Unlike the order-list
 * close listener, it ignores the start event.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class SnapshotMyCouponBackListener implements PanelToggleListener
{
  final SnapshotMyCouponActivity activity;

  SnapshotMyCouponBackListener(SnapshotMyCouponActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onStop()
  {
    this.activity.finish();
  }
}
