/*
 * Action callback that forwards each triggered action to the red envelopes list activity's
 * onPullStart to start its refresh.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class RedEnvelopesListRefresher implements ActionCallback {
    final MyRedEnvelopesListActivity activity;

    RedEnvelopesListRefresher(MyRedEnvelopesListActivity myRedEnvelopesListActivity) {
        this.activity = myRedEnvelopesListActivity;
    }

    @Override
    public void onAction() {
        this.activity.onPullStart();
    }
}
