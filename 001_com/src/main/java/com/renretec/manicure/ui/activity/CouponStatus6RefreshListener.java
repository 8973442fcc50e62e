/*
 * Reacts to pull gestures on the status 6 list. A pull from the top resets status6Page to 0 and
 * reloads, a pull from the bottom reloads with the current status6Page, and a finished refresh
 * puts the time kept under the activity's TAG in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Refresh state listener for the status 6 list
 */
class CouponStatus6RefreshListener implements RefreshStateListener {

    final MyCounponListActivity activity;

    CouponStatus6RefreshListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.status6Page = 0;
        activity.loadOrders(6, activity.status6Page);
    }

    @Override
    public void onPullEnd() {
        activity.loadOrders(6, activity.status6Page);
    }

    @Override
    public void onRefreshFinished() {
        activity.status6List.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(activity, MyCounponListActivity.TAG),
                true);
    }
}
