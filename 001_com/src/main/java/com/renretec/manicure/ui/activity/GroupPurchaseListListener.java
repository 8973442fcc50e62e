/*
 * Connects pull-to-refresh to GroupPurchaseListActivity: pulling at the top calls
 * reloadData(false), and pulling at the end calls requestList.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class GroupPurchaseListListener implements RefreshStateListener {
    final GroupPurchaseListActivity activity;

    GroupPurchaseListListener(GroupPurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.reloadData(false);
    }

    @Override
    public void onPullEnd() {
        activity.requestList();
    }

    @Override
    public void onRefreshFinished() {
        // After each refresh, the list header shows the last-refresh text stored under the
        // activity's TAG.
        activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, GroupPurchaseListActivity.TAG), true);
    }
}
