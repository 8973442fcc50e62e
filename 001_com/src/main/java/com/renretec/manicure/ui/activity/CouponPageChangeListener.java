/*
 * Keeps the tab strip in step with the pager and loads each page's list the first time it is
 * shown. Pages 0 to 4 map to status -1 (all), 4, 1, 5 and 6, and each page has its own loaded
 * flag, page counter, list and progress view on the activity.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab and loads the page's list if it is not loaded yet
 */
class CouponPageChangeListener implements ViewPager.OnPageChangeListener {


    final MyCounponListActivity activity;

    CouponPageChangeListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is selected for every position, including positions that have no case below.
        activity.selectTab(position);
        switch (position) {
            case 0: {
                // A page whose flag is still false gets its load-more state reset and a loading
                // indicator before the request. A page whose flag is true sends no request, and
                // the flag itself is not changed here.
                if (!activity.allLoaded) {
                    activity.allList.resetLoadMore();
                    activity.allProgress.showLoading();
                    activity.loadOrders(-1, activity.allPage);
                }
                break;
            }
            case 1: {
                if (!activity.status4Loaded) {
                    activity.status4List.resetLoadMore();
                    activity.status4Progress.showLoading();
                    activity.loadOrders(4, activity.status4Page);
                }
                break;
            }
            case 2: {
                if (!activity.status1Loaded) {
                    activity.status1List.resetLoadMore();
                    activity.status1Progress.showLoading();
                    activity.loadOrders(1, activity.status1Page);
                }
                break;
            }
            case 3: {
                if (!activity.status5Loaded) {
                    activity.status5List.resetLoadMore();
                    activity.status5Progress.showLoading();
                    activity.loadOrders(5, activity.status5Page);
                }
                break;
            }
            case 4: {
                if (!activity.status6Loaded) {
                    activity.status6List.resetLoadMore();
                    activity.status6Progress.showLoading();
                    activity.loadOrders(6, activity.status6Page);
                }
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
