/*
 * Opens the QR code screen for the user whose info is shown, passing qrcode_type 0 and the
 * activity's userId in the bundle.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class UserInfoQrcodeClickListener implements View.OnClickListener {
    final UserInfoActivity activity;



    UserInfoQrcodeClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("qrcode_type", 0);
        bundle.putString("user_id", this.activity.userId);
        NavUtils.startActivityWithBundle(this.activity, QrcodeActivity.class, bundle);
    }
}
