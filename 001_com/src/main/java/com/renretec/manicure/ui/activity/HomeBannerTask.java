package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class HomeBannerTask extends TimerTask {
    final HomeActivity2 activity;

    HomeBannerTask(HomeActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Advances the banner by one and wraps after the last one. For example, with 3 banners showing
     * item 2, the next item is 0.
     */
    @Override
    public void run() {
        // A single banner is never rotated.
        if (activity.bannerAdapter.getCount() >= 2) {
            activity.loadedCount = activity.bannerPager.getCurrentItem() + 1;
            if (activity.bannerAdapter.getCount() <= activity.loadedCount) {
                activity.loadedCount = 0;
            }
            final int position = activity.loadedCount;
            // The page change is posted through handler4 rather than made from the timer thread.
            activity.handler4.post(new HomeBannerRunnable(this, position));
        }
    }
}
