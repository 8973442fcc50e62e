package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reload tapped on the positive evaluations page: asks for its first page again.
 */
class PositiveRefreshListener implements ActionCallback {
    final EvaluationListActivity activity;

    PositiveRefreshListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.positivePage = 0;
        activity.loadEvaluations("positive", activity.positivePage);
    }
}
