/*
 * Triggers the same load as pulling at the list end, by calling onPullEnd on the activity's
 * refresh listener.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class GetRedPacketRefreshListener implements ActionCallback {
    final GetRedPacketActivity activity;

    GetRedPacketRefreshListener(GetRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.refreshListener.onPullEnd();
    }
}
