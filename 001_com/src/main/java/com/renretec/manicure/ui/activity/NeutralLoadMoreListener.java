/*
 * Maps the neutral list's pull gestures to loads. Pull-down resets neutralPage to 0 and reloads,
 * pull-up requests with the stored page, and a finished refresh updates the header's time text.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

/**
 * Pull-down reloads the neutral evaluations from page 0; pull-up asks for the next page.
 */
class NeutralLoadMoreListener implements RefreshStateListener {
    final EvaluationListActivity activity;

    NeutralLoadMoreListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.neutralPage = 0;
        activity.loadEvaluations("neutral", activity.neutralPage);
    }

    @Override
    public void onPullEnd() {
        // The page number is passed as it stands; this listener does not advance it.
        activity.loadEvaluations("neutral", activity.neutralPage);
    }

    @Override
    public void onRefreshFinished() {
        // The time text is read under EvaluationListActivity.TAG, the same key the positive list
        // uses.
        activity.neutralListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, EvaluationListActivity.TAG), true);
    }
}
