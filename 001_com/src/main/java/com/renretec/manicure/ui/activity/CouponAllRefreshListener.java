/*
 * Reacts to pull gestures on the all-orders list, which loadOrders receives as status -1. A pull
 * from the top resets allPage to 0 and reloads, a pull from the bottom reloads with the current
 * allPage, and a finished refresh puts the time kept under the activity's TAG in the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Refresh state listener for the list of all orders
 */
class CouponAllRefreshListener implements RefreshStateListener {

    final MyCounponListActivity activity;

    CouponAllRefreshListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.allPage = 0;
        activity.loadOrders(-1, activity.allPage);
    }

    @Override
    public void onPullEnd() {
        activity.loadOrders(-1, activity.allPage);
    }

    @Override
    public void onRefreshFinished() {
        activity.allList.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(activity, MyCounponListActivity.TAG),
                true);
    }
}
