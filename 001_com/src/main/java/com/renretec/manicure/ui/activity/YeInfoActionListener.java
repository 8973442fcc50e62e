/*
 * Connects the refreshable list's events to YeInfoActivity's paging. onPullStart resets pageIndex
 * to 0 before loading, and onPullEnd loads the current pageIndex unchanged. onRefreshFinished sets
 * the header text from the refresh time stored under the activity's TAG.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class YeInfoActionListener implements RefreshStateListener {

    final YeInfoActivity activity;

    YeInfoActionListener(YeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.pageIndex = 0;
        activity.loadPage(activity.pageIndex);
    }

    @Override
    public void onPullEnd() {
        activity.loadPage(activity.pageIndex);
    }

    @Override
    public void onRefreshFinished() {
        activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, YeInfoActivity.TAG), true);
    }
}
