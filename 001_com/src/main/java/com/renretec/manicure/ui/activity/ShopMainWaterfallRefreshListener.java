/*
 * Updates the shop page's bottom bar visibility on each onScroll event and ignores scroll state
 * changes entirely.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;

class ShopMainWaterfallRefreshListener implements WaterfallScrollListener {
  ShopMainWaterfallRefreshListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(WaterfallAbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(WaterfallAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // The first visible item and the item counts are not forwarded to updateBottomBarVisibility.
    activity.updateBottomBarVisibility();
  }

  final ShopMainActivity activity;
}
