/*
 * Pull-to-refresh listener for the coupon's store list. Starting a pull re-enables and resets
 * load-more, starts the refresh and calls refresh. Ending a pull calls loadStores, and a finished
 * refresh puts the refresh time saved under the activity's TAG into the header.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class StoresPullListener implements RefreshStateListener {
    final MoreSupportStoresListOfCouponActivity activity;

    StoresPullListener(MoreSupportStoresListOfCouponActivity one) {
        activity = one;
    }

    @Override
    public void onPullStart() {
        activity.listView.setPullLoadEnable(true);
        activity.listView.resetLoadMore();
        activity.listView.startRefresh();
        activity.refresh();
    }

    @Override
    public void onPullEnd() {
        activity.loadStores();
    }

    @Override
    public void onRefreshFinished() {
        activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, MoreSupportStoresListOfCouponActivity.TAG), true);
    }

}
