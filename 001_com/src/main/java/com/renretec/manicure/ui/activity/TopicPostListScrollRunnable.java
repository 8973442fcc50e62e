/*
 * Runs on the activity's handler and moves the banner pager, with animation, to the index its
 * scroll task stored in pageCount.
 */
package com.renretec.manicure.ui.activity;

class TopicPostListScrollRunnable implements Runnable {
    final TopicPostListAutoScrollTask task;



    TopicPostListScrollRunnable(TopicPostListAutoScrollTask topicPostListAutoScrollTask) {
        this.task = topicPostListAutoScrollTask;
    }

    @Override
    public void run() {
        this.task.activity.bannerPager.setCurrentItem(this.task.activity.pageCount, true);
    }
}
