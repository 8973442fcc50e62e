/*
 * Connects the bad evaluations list's refresh gestures to loadEvaluations with type "bad" and the
 * activity's badPage counter.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Pull-down reloads the bad evaluations from page 0; pull-up asks for the next page.
 */
class BadLoadMoreListener implements RefreshStateListener {
    final EvaluationListActivity activity;

    BadLoadMoreListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.badPage = 0;
        activity.loadEvaluations("bad", activity.badPage);
    }

    @Override
    public void onPullEnd() {
        // badPage is not changed here; the page asked for is whatever badPage holds when the pull
        // ends.
        activity.loadEvaluations("bad", activity.badPage);
    }

    @Override
    public void onRefreshFinished() {
        // The time text is read under EvaluationListActivity.TAG, the same key the all list uses,
        // so both show one shared refresh time.
        activity.badListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, EvaluationListActivity.TAG), true);
    }
}
