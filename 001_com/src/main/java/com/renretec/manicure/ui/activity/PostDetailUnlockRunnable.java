/*
 * Sets the post detail activity's actionInProgress flag back to false when run.
 */
package com.renretec.manicure.ui.activity;

class PostDetailUnlockRunnable implements Runnable {
    final PostDetailActivity activity;

    PostDetailUnlockRunnable(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionInProgress = false;
    }
}
