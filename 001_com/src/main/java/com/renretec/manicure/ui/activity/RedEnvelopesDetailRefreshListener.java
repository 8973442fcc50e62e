/*
 * Action callback that forwards each triggered action to the detail activity's onPullStart, so the
 * activity handles the refresh itself.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class RedEnvelopesDetailRefreshListener implements ActionCallback {
    final MyRedEnvelopesDetailActivity activity;

    RedEnvelopesDetailRefreshListener(MyRedEnvelopesDetailActivity myRedEnvelopesDetailActivity) {
        this.activity = myRedEnvelopesDetailActivity;
    }

    @Override
    public void onAction() {
        this.activity.onPullStart();
    }
}
