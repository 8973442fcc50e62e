/*
 * Connects DoManicureSearchActivity's waterfall list pull events. A refresh re-enables and resets
 * paging before restarting the search, and load-more fetches further results. A pull start shows
 * the last refresh time stored under logTag.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;

class DoManicureSearchLoadListener
    implements WaterfallListener
{

    final DoManicureSearchActivity activity;

    DoManicureSearchLoadListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // Paging is re-enabled first so that a list which reached its end can load more again
        // after the refresh.
        activity.waterfallListView.setPullLoadEnable(true);
        activity.waterfallListView.resetPullLoad();
        activity.resetSearch(false);
    }

    @Override
    public void onLoadMore()
    {
        activity.loadSearchResults();
    }

    @Override
    public void onPullStart()
    {
        activity.waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, activity.logTag), true);
    }

    @Override
    public void onScrollBack()
    {
    }
}
