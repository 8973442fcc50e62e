/*
 * Advances the home banner carousel on each timer tick, picking the next page from the pager's
 * current item.
 */
package com.renretec.manicure.ui.activity;

import java.util.TimerTask;

class HomeBannerTask extends TimerTask {
    final HomeActivity2 activity;

    HomeBannerTask(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With fewer than two banners there is nothing to rotate, so the tick does nothing.
        if (activity.mAdapter.getCount() >= 2) {
            activity.mBannerIndex = activity.mBannerPager.getCurrentItem() + 1;
            // Wraps around after the last page, e.g. with 3 banners, current page 2 gives index 3,
            // which resets to 0.
            if (activity.mAdapter.getCount() <= activity.mBannerIndex) {
                activity.mBannerIndex = 0;
            }
            final int position = activity.mBannerIndex;
            // The page change is posted through mHandler rather than made from the timer thread.
            activity.mHandler.post(new HomeBannerRunnable(this, position));
        }
    }
}
