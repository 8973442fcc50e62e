/*
 * Connects pull-to-refresh events to the red packet screen: a pull at the start resets and
 * reloads, a pull at the end requests red packets again, and a finished refresh updates the header
 * text.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class UseRedEnvelopesPageCallback implements RefreshStateListener {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesPageCallback(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onPullStart() {
        this.activity.resetAndReload();
    }

    @Override
    public void onPullEnd() {
        this.activity.requestRedPackets();
    }

    @Override
    public void onRefreshFinished() {
        // The header shows the refresh time stored under the activity's TAG.
        this.activity.listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this.activity, UseRedEnvelopesActivity.TAG), true);
    }
}
