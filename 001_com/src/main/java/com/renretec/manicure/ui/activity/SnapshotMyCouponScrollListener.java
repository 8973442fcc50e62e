package com.renretec.manicure.ui.activity;

import com.renretec.manicure.listener.OnSizeChangedListener;

/**
 * Swaps between the inline info bar and its pinned copy as the content moves.
 */
class SnapshotMyCouponScrollListener implements OnSizeChangedListener
{
  final SnapshotMyCouponActivity activity;

  SnapshotMyCouponScrollListener(SnapshotMyCouponActivity paramSnapshotMyCouponActivity)
  {
    this.activity = paramSnapshotMyCouponActivity;
  }

  @Override
  public void onSizeChanged(int paramInt1, int paramInt2)
  {
    // location is filled in place with on-screen x and y; index 1 is the y.
    this.activity.infoContainer.getLocationOnScreen(this.activity.location);
    // once the info bar reaches the top area, the pinned copy takes its place
    if (this.activity.location[1] <= this.activity.totalTopHeight)
    {
      // 4 is INVISIBLE, so each bar keeps its place in the layout; 0 is VISIBLE.
      this.activity.infoContainer.setVisibility(4);
      this.activity.detailContainer.setVisibility(0);
    }
    else
    {
      this.activity.infoContainer.setVisibility(0);
      this.activity.detailContainer.setVisibility(4);
    }
  }
}
