package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reload tapped on the neutral evaluations page: asks for its first page again.
 */
class NeutralRefreshListener implements ActionCallback {
    final EvaluationListActivity activity;

    NeutralRefreshListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.neutralPage = 0;
        activity.loadEvaluations("neutral", activity.neutralPage);
    }
}
