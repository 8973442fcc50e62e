/*
 * Reacts to pull gestures on the status 5 list. A pull from the top resets status5Page to 0 and
 * reloads, a pull from the bottom reloads with the current status5Page, and a finished refresh
 * puts the time kept under the activity's TAG in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Refresh state listener for the status 5 list
 */
class CouponStatus5RefreshListener implements RefreshStateListener {

    final MyCounponListActivity activity;

    CouponStatus5RefreshListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.status5Page = 0;
        activity.loadOrders(5, activity.status5Page);
    }

    @Override
    public void onPullEnd() {
        activity.loadOrders(5, activity.status5Page);
    }

    @Override
    public void onRefreshFinished() {
        activity.status5List.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(activity, MyCounponListActivity.TAG),
                true);
    }
}
