/*
 * Pull callbacks for the comment list. A pull-down resets pageIndex to 0 and reloads, while a
 * pull-up loads with the current pageIndex. A finished refresh puts the stored refresh time for
 * the activity TAG into the list header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class PostCommentPullListener implements RefreshStateListener {
    final PostCommentListActivity activity;

    PostCommentPullListener(PostCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.pageIndex = 0;
        activity.loadComments();
    }

    @Override
    public void onPullEnd() {
        activity.loadComments();
    }

    @Override
    public void onRefreshFinished() {
        activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, PostCommentListActivity.TAG), true);
    }
}
