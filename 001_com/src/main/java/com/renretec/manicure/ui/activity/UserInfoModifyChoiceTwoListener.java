/*
 * Counterpart choice handler that records sex as 2 with the male label, setting the stored code
 * and the visible text together.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.R;

class UserInfoModifyChoiceTwoListener implements DialogInterface.OnClickListener {

    final UserInfoModifyActivity activity;

    UserInfoModifyChoiceTwoListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sex = 2;
        activity.sexView.setText(activity.getString(R.string.text_male));
    }
}
