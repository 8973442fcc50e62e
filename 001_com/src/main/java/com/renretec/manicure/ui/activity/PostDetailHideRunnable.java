/*
 * Ends the like animation on the detail screen by clearing the view's animation and hiding it with
 * GONE.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PostDetailHideRunnable implements Runnable {
    final PostDetailActivity activity;

    PostDetailHideRunnable(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.likeAnimView.clearAnimation();
        activity.likeAnimView.setVisibility(View.GONE);
    }
}
