/*
 * Runnable that releases the detail activity's actionInProgress flag by setting it to false.
 */
package com.renretec.manicure.ui.activity;

class PostDetailResetLockRunnable implements Runnable {
    final PostDetailActivity activity;

    PostDetailResetLockRunnable(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionInProgress = false;
    }
}
