/*
 * Drives red-packet loading from the pull-to-refresh list: pulling at the top resets page to 0
 * before loading, and pulling at the end loads with the current page.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.RefreshStateListener;

class GetRedPacketListener implements RefreshStateListener {
    final GetRedPacketActivity activity;

    GetRedPacketListener(GetRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.page = 0;
        activity.loadRedPackets();
    }

    @Override
    public void onPullEnd() {
        activity.loadRedPackets();
    }

    @Override
    public void onRefreshFinished() {

    }
}
