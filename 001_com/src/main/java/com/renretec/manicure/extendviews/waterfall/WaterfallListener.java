/*
 * Callbacks from the list for refresh, load-more, the first drag move and header springback.
 */
package com.renretec.manicure.extendviews.waterfall;

public interface WaterfallListener {
    void onRefresh();

    void onLoadMore();

    void onPullStart();

    void onScrollBack();
}
