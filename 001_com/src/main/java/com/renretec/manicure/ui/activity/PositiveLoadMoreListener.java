/*
 * Maps the positive list's pull gestures to loads. Pull-down resets positivePage to 0 and reloads,
 * pull-up requests with the stored page, and a finished refresh updates the header's time text.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Pull-down reloads the positive evaluations from page 0; pull-up asks for the next page.
 */
class PositiveLoadMoreListener implements RefreshStateListener {
    final EvaluationListActivity activity;

    PositiveLoadMoreListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.positivePage = 0;
        activity.loadEvaluations("positive", activity.positivePage);
    }

    @Override
    public void onPullEnd() {
        // The page number is passed as it stands; this listener does not advance it.
        activity.loadEvaluations("positive", activity.positivePage);
    }

    @Override
    public void onRefreshFinished() {
        // The time text is read under EvaluationListActivity.TAG, the same key the neutral list
        // uses.
        activity.positiveListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, EvaluationListActivity.TAG), true);
    }
}
