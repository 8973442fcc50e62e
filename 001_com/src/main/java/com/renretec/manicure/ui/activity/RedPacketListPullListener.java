/*
 * Only the pull-up event does anything here: it asks the red packet list activity for another
 * page. Pull-down and refresh-finished are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.RefreshStateListener;

class RedPacketListPullListener implements RefreshStateListener {
    final ShareRedPacketRewordListActivity activity;

    RedPacketListPullListener(ShareRedPacketRewordListActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {
        activity.requestPage();
    }

    @Override
    public void onRefreshFinished() {

    }
}
