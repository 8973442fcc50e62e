/*
 * Reacts to pull gestures on the status 4 list. A pull from the top resets status4Page to 0 and
 * reloads, a pull from the bottom reloads with the current status4Page, and a finished refresh
 * puts the time kept under the activity's TAG in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Refresh state listener for the status 4 list
 */
class CouponStatus4RefreshListener implements RefreshStateListener {

    final MyCounponListActivity activity;

    CouponStatus4RefreshListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.status4Page = 0;
        activity.loadOrders(4, activity.status4Page);
    }

    @Override
    public void onPullEnd() {
        activity.loadOrders(4, activity.status4Page);
    }

    @Override
    public void onRefreshFinished() {
        activity.status4List.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(activity, MyCounponListActivity.TAG),
                true);
    }
}
