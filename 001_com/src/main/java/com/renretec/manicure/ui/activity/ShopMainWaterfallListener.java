/*
 * Scroll listener that re-evaluates the shop page's bottom bar on every onScroll callback,
 * whatever positions are reported; scroll state changes are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;

class ShopMainWaterfallListener implements WaterfallScrollListener {
  ShopMainWaterfallListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(WaterfallAbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(WaterfallAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // The reported item positions and counts are not passed to updateBottomBarVisibility.
    activity.updateBottomBarVisibility();
  }

  final ShopMainActivity activity;
}
