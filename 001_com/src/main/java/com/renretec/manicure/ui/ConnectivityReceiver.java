package com.renretec.manicure.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.util.NetworkUtil;

/**
 * Notes whether the phone is on Wi-Fi (image sizes depend on it). When the network comes back,
 * a logged-in user's unread badge is checked again.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ConnectivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.networkType = NetworkUtil.isWifiConnected(context) ? 1 : 0;
        if (NetworkUtil.isNetworkAvailable(context) && AccountManager.getInstance(context).isLoggedIn()) {
            activity.onIndexChanged(13);
        }
    }
}
