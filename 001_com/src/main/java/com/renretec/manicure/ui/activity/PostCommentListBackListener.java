/*
 * Panel callback for the comment list screen. It ignores the panel start and finishes the activity
 * when the panel stops.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PostCommentListBackListener implements PanelToggleListener {
    final PostCommentListActivity activity;

    PostCommentListBackListener(PostCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
