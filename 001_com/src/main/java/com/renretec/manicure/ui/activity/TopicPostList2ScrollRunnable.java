/*
 * Runs on the activity's handler and moves the banner pager, with animation, to the page index its
 * scroll task stored in pageNumber.
 */
package com.renretec.manicure.ui.activity;

class TopicPostList2ScrollRunnable implements Runnable {
    final TopicPostList2AutoScrollTask task;



    TopicPostList2ScrollRunnable(TopicPostList2AutoScrollTask topicPostList2AutoScrollTask) {
        this.task = topicPostList2AutoScrollTask;
    }

    @Override
    public void run() {
        this.task.activity.bannerPager.setCurrentItem(this.task.activity.pageNumber, true);
    }
}
