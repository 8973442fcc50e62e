/*
 * Reloads the topic post list from scratch: it resets the activity's lastAction to 0 before asking
 * the activity to request posts.
 */
package com.renretec.manicure.ui.activity;

class TopicPostList2ReloadRunnable implements Runnable {
    final TopicPostListActivity2 activity;



    TopicPostList2ReloadRunnable(TopicPostListActivity2 topicPostListActivity2) {
        this.activity = topicPostListActivity2;
    }

    @Override
    public void run() {
        this.activity.lastAction = 0;
        this.activity.requestPosts();
    }
}
