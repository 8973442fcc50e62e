/*
 * Connects the all evaluations list's refresh gestures to loadEvaluations with type "all" and the
 * activity's allPage counter.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Pull-down reloads the all evaluations from page 0; pull-up asks for the next page.
 */
class AllLoadMoreListener implements RefreshStateListener {
    final EvaluationListActivity activity;

    AllLoadMoreListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.allPage = 0;
        activity.loadEvaluations("all", activity.allPage);
    }

    @Override
    public void onPullEnd() {
        // allPage is not changed here; the page asked for is whatever allPage holds when the pull
        // ends.
        activity.loadEvaluations("all", activity.allPage);
    }

    @Override
    public void onRefreshFinished() {
        // The time text is read under EvaluationListActivity.TAG, the same key the bad list uses,
        // so both show one shared refresh time.
        activity.allListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, EvaluationListActivity.TAG), true);
    }
}
