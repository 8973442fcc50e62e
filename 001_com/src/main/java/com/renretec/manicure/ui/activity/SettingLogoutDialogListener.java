/*
 * Logs the user out after confirmation: it sends a logout request carrying the push device token,
 * clears the local account, then logs out the third-party token holder.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.PushManager;

import java.util.HashMap;
import java.util.Map;

class SettingLogoutDialogListener implements ConfirmDialogListener {
    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingLogoutDialogListener(SettingActivity se, ConfirmDialog con) {
        this.activity = se;
        this.dialog = con;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();

        // Request parameters are the fixed device type and this device's push token.
        Map<String, String> map = new HashMap<>();
        map.put("device_type", "android");
        map.put("device_token", PushManager.getInstance(activity).getDeviceToken());
        // 注销token
        BaseRequest.create(activity)
                .setUrl("http://mapp.nailapp.example/mapi/logout")
                .setMethod("post")
                .setRequestCode(10005)
                .putParams(map)
                .setListener(activity)
                .execute();
        // Local logout does not wait for the server reply; the reply reaches the activity, which
        // is the listener, under request code 10005.
        activity.logout();
        SinaToken.getInstance(activity).logout2();
    }

    @Override
    public void onCancel() {

    }
}
