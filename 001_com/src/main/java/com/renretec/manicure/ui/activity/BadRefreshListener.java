package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reload tapped on the bad evaluations page: asks for its first page again.
 */
class BadRefreshListener implements ActionCallback {
    final EvaluationListActivity activity;

    BadRefreshListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.badPage = 0;
        activity.loadEvaluations("bad", activity.badPage);
    }
}
