package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reload tapped on the all evaluations page: asks for its first page again.
 */
class AllRefreshListener implements ActionCallback {
    final EvaluationListActivity activity;

    AllRefreshListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.allPage = 0;
        activity.loadEvaluations("all", activity.allPage);
    }
}
