/*
 * Action callback that restarts the store list the same way a pull start does: it re-enables and
 * resets load-more, starts the refresh, and calls refresh.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class StoresRefreshListener implements ActionCallback {
    final MoreSupportStoresListOfCouponActivity activity;

    StoresRefreshListener(MoreSupportStoresListOfCouponActivity one) {
        activity = one;
    }

    @Override
    public void onAction() {
        activity.listView.setPullLoadEnable(true);
        activity.listView.resetLoadMore();
        activity.listView.startRefresh();
        activity.refresh();
    }

}
