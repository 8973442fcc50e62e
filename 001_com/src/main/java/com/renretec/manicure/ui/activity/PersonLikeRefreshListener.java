/*
 * Forwards the view's action callback to PersonLikeActivity.onRefresh, so the action reloads that
 * screen through its own refresh path.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class PersonLikeRefreshListener implements ActionCallback {
    final PersonLikeActivity activity;

    PersonLikeRefreshListener(PersonLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.onRefresh();
    }
}
