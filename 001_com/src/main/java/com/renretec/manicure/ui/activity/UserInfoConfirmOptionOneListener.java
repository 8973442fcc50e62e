/*
 * Dialog choice handler that sets the confirm activity's sex field to 1 and shows the male label
 * in its logoutView, whatever item index the dialog reports.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.R;

class UserInfoConfirmOptionOneListener implements DialogInterface.OnClickListener {
    final UserInfoConfirmActivity activity;



    UserInfoConfirmOptionOneListener(UserInfoConfirmActivity userInfoConfirmActivity) {
        this.activity = userInfoConfirmActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.sex = 1;
        this.activity.logoutView.setText(this.activity.getString(R.string.user_info_sex_male));
    }
}
