package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/** The stores list: a pull reloads from the first page, reaching the end loads the next one. */
class StoreRefreshListener implements RefreshStateListener {
    final DoManicureListActivity2 activity;

    StoreRefreshListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.resetStores();
    }

    @Override
    public void onPullEnd() {
        activity.loadMoreStores();
    }

    @Override
    public void onRefreshFinished() {
        activity.storeList.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, DoManicureListActivity2.TAG), true);
    }
}
