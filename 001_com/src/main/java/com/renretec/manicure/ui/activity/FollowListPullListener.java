/*
 * Drives paging of the follow list from the list's pull events, loading pages for the activity's
 * store id.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class FollowListPullListener implements RefreshStateListener {
    final ShopFollowListActivity activity;

    FollowListPullListener(ShopFollowListActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onPullStart() {
        // Pull-down restarts at page 0 and turns load-more back on.
        activity.pageIndex = 0;
        activity.listView.setPullLoadEnable(true);
        activity.loadFollowList(activity.storeId, activity.pageIndex);
    }

    @Override
    public void onPullEnd() {
        // Pull-up loads whatever pageIndex the activity currently holds; this listener does not
        // advance it.
        activity.loadFollowList(activity.storeId, activity.pageIndex);
    }

    @Override
    public void onRefreshFinished() {
        // Shows the last refresh time, stored under the activity's TAG, in the list header.
        activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, ShopFollowListActivity.TAG), true);
    }
}
