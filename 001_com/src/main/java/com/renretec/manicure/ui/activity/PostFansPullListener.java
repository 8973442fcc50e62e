/*
 * Pull callbacks for the fans list. A pull-down resets pageIndex to 0, turns pull-up loading back
 * on and reloads. A pull-up loads with the current pageIndex. A finished refresh shows the stored
 * refresh time for the activity TAG in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class PostFansPullListener implements RefreshStateListener {
    final PostFansActivity activity;

    PostFansPullListener(PostFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.pageIndex = 0;
        activity.listView.setPullLoadEnable(true);
        activity.loadFans();
    }

    @Override
    public void onPullEnd() {
        activity.loadFans();
    }

    @Override
    public void onRefreshFinished() {
        activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, PostFansActivity.TAG), true);
    }
}
