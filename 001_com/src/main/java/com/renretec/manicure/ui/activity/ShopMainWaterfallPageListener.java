/*
 * On every scroll callback, asks the shop page to update its bottom bar visibility; changes of
 * scroll state do nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;

class ShopMainWaterfallPageListener implements WaterfallScrollListener {
  ShopMainWaterfallPageListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(WaterfallAbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(WaterfallAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // None of the reported item numbers are handed on; the activity gets only the call itself.
    activity.updateBottomBarVisibility();
  }

  final ShopMainActivity activity;
}
