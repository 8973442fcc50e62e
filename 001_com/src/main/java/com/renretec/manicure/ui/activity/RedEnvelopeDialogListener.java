/*
 * When a pull gesture on the list ends, the store red packets are requested again; pull start and
 * refresh finish are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.RefreshStateListener;

class RedEnvelopeDialogListener implements RefreshStateListener {

    final RedEnvelopesUseActivity activity;

    RedEnvelopeDialogListener(RedEnvelopesUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {
        activity.requestStoreRedPackets();
    }

    @Override
    public void onRefreshFinished() {

    }
}
