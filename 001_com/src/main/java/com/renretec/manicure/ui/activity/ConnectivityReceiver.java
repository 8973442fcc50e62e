/*
 * Receiver that passes network availability to QrCodeCaptureActivity. It checks the state itself
 * rather than reading the intent, so every broadcast it receives triggers a fresh check.
 */
package com.renretec.manicure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renretec.manicure.util.NetworkUtil;

/**
 * Tells the scan screen when the network comes and goes.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final QrCodeCaptureActivity activity;

    ConnectivityReceiver(QrCodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateNetworkState(NetworkUtil.isNetworkAvailable(context));
    }
}
