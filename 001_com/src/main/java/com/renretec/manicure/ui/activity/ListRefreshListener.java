package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/** The styles list: a pull reloads from the first page, reaching the end loads the next one. */
class ListRefreshListener implements RefreshStateListener {
    final DoManicureListActivity2 activity;

    ListRefreshListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.resetManicureList(false);
    }

    @Override
    public void onPullEnd() {
        activity.loadManicures();
    }

    @Override
    public void onRefreshFinished() {
        activity.manicureList.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, DoManicureListActivity2.TAG), true);
    }
}
