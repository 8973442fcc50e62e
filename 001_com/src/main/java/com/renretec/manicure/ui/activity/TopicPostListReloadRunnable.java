/*
 * Reloads the topic post list from the first page: pageIndex is reset to 0 and that value is
 * passed to requestPosts.
 */
package com.renretec.manicure.ui.activity;

class TopicPostListReloadRunnable implements Runnable {
    final TopicPostListActivity activity;



    TopicPostListReloadRunnable(TopicPostListActivity topicPostListActivity) {
        this.activity = topicPostListActivity;
    }

    @Override
    public void run() {
        this.activity.pageIndex = 0;
        this.activity.requestPosts(this.activity.pageIndex);
    }
}
