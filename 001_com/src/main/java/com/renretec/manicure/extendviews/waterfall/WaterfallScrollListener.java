package com.renretec.manicure.extendviews.waterfall;

/**
 * Scroll events of a WaterfallAbsListView. States: 0 idle, 1 moved by the finger, 2 flinging.
 */
public interface WaterfallScrollListener {

    void onScrollStateChanged(WaterfallAbsListView view, int scrollState);

    void onScroll(WaterfallAbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount);
}
