/*
 * Refreshes the comment list by reusing the activity's pull-down listener, so the page index is
 * reset to 0 as well.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class PostCommentRefreshListener implements ActionCallback {
    final PostCommentListActivity activity;

    PostCommentRefreshListener(PostCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.refreshListener.onPullStart();
    }
}
