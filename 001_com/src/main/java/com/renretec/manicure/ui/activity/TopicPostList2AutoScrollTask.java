/*
 * Timer task that writes the next banner page into the activity's shared pageNumber field and
 * posts the actual switch through the activity's handler.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class TopicPostList2AutoScrollTask extends TimerTask {
    final TopicPostListActivity2 activity;



    TopicPostList2AutoScrollTask(TopicPostListActivity2 topicPostListActivity2) {
        this.activity = topicPostListActivity2;
    }

    @Override
    public void run() {
        this.activity.pageNumber = this.activity.bannerPager.getCurrentItem() + 1;
        // With 4 banners showing item 3, the next index 4 equals the count and wraps to 0.
        if (this.activity.bannerAdapter.getCount() == this.activity.pageNumber) {
            this.activity.pageNumber = 0;
        }
        this.activity.handler.post(new TopicPostList2ScrollRunnable(this));
    }
}
