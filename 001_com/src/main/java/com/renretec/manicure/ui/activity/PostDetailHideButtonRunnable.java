/*
 * Hides the like animation view. It clears the running animation first, then sets the view to GONE
 * so it takes no layout space.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PostDetailHideButtonRunnable implements Runnable {
    final PostDetailActivity activity;

    PostDetailHideButtonRunnable(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.likeAnimView.clearAnimation();
        activity.likeAnimView.setVisibility(View.GONE);
    }
}
