/*
 * Listens for the city-changed broadcast action and, only for that action, asks HomeActivity2 to
 * show its third loading dialog; other intents are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangedReceiver extends BroadcastReceiver {
    final HomeActivity2 activity;

    CityChangedReceiver(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lehuo.action.citychanged".equals(intent.getAction())) {
            activity.showLoadingDialog3();
        }
    }
}
