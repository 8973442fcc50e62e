/*
 * Timer task that writes the next banner page into the activity's shared pageCount field and posts
 * the actual switch through the activity's handler.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class TopicPostListAutoScrollTask extends TimerTask {
    final TopicPostListActivity activity;



    TopicPostListAutoScrollTask(TopicPostListActivity topicPostListActivity) {
        this.activity = topicPostListActivity;
    }

    @Override
    public void run() {
        this.activity.pageCount = this.activity.bannerPager.getCurrentItem() + 1;
        // With 3 banners showing item 2, the next index 3 equals the count and wraps to 0.
        if (this.activity.bannerAdapter.getCount() == this.activity.pageCount) {
            this.activity.pageCount = 0;
        }
        this.activity.handler.post(new TopicPostListScrollRunnable(this));
    }
}
