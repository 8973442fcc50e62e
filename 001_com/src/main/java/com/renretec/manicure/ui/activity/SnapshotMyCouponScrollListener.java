package com.renretec.manicure.ui.activity;

import android.view.View;
import com.renretec.manicure.listener.OnSizeChangedListener;

/**
 * Swaps between the inline info bar and its pinned copy as the content moves.
 */
class SnapshotMyCouponScrollListener implements OnSizeChangedListener
{
  final SnapshotMyCouponActivity activity;

  SnapshotMyCouponScrollListener(SnapshotMyCouponActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSizeChanged(int scrollY, int oldScrollY)
  {
    // location is filled in place with on-screen x and y; index 1 is the y.
    this.activity.infoContainer.getLocationOnScreen(this.activity.location);
    // once the info bar reaches the top area, the pinned copy takes its place
    if (this.activity.location[1] <= this.activity.totalTopHeight)
    {
      // INVISIBLE, so each bar keeps its place in the layout.
      this.activity.infoContainer.setVisibility(View.INVISIBLE);
      this.activity.detailContainer.setVisibility(View.VISIBLE);
    }
    else
    {
      this.activity.infoContainer.setVisibility(View.VISIBLE);
      this.activity.detailContainer.setVisibility(View.INVISIBLE);
    }
  }
}
