/*
 * When a pull gesture on the list ends, the general red packets are requested again; pull start
 * and refresh finish are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.RefreshStateListener;

class RedEnvelopeUseDialogListener implements RefreshStateListener {

    final RedEnvelopesUseActivity activity;

    RedEnvelopeUseDialogListener(RedEnvelopesUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {
        activity.requestGeneralRedPackets();
    }

    @Override
    public void onRefreshFinished() {

    }
}
