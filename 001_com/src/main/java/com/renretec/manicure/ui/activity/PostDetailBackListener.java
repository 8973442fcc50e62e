/*
 * Panel callback for the post detail screen. Starting the panel opens the activity's delete
 * dialog, and stopping it finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PostDetailBackListener implements PanelToggleListener {
    final PostDetailActivity activity;

    PostDetailBackListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showDeleteDialog();
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
