/*
 * Reacts to pull gestures on the status 1 list. A pull from the top resets status1Page to 0 and
 * reloads, a pull from the bottom reloads with the current status1Page, and a finished refresh
 * puts the time kept under the activity's TAG in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Refresh state listener for the status 1 list
 */
class CouponListRefreshListener implements RefreshStateListener {

    final MyCounponListActivity activity;

    CouponListRefreshListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.status1Page = 0;
        activity.loadOrders(1, activity.status1Page);
    }

    @Override
    public void onPullEnd() {
        activity.loadOrders(1, activity.status1Page);
    }

    @Override
    public void onRefreshFinished() {
        activity.status1List.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(activity, MyCounponListActivity.TAG),
                true);
    }
}
