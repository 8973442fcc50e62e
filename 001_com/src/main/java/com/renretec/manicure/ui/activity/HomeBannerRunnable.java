/*
 * Runs on the UI thread to scroll the banner pager to the given page with animation, skipping the
 * scroll if the adapter no longer has that page.
 */
package com.renretec.manicure.ui.activity;

class HomeBannerRunnable implements Runnable {
    final HomeBannerTask task;
    final int position;

    HomeBannerRunnable(HomeBannerTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        if (position < task.activity.mAdapter.getCount()) {
            task.activity.mBannerPager.setCurrentItem(position, true);
        }
    }
}
