/*
 * Status callback for a user-info request on the confirm screen. Error codes hide the loading
 * dialog and then react by code, while a result is handed to one of two submit methods chosen by
 * the activity's updateUserType.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatusCallback;

class UserInfoConfirmCallback implements StatusCallback {

    final UserInfoConfirmActivity activity;

    UserInfoConfirmCallback(UserInfoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(int errno) {
        activity.dismissLoadingDialog();
        // Code 2 clears the stored login and opens the login screen for a result under request
        // code 101; code 3 only shows a nickname toast; other codes just hide the dialog.
        if (errno == 2) {
            NavUtils.showResourceToast(activity, R.string.toast_account_other_failed);
            AccountManager.getInstance(activity).clearLogin();
            activity.startActivityForResult(new Intent(activity, XiumjLoginActivity.class), 101);

        } else if(errno == 3) {
            NavUtils.showResourceToast(activity, R.string.toast_user_nickname_existed);
        }
    }

    @Override
    public void onResult(String status, String result) {
        // Type 1 goes to submitUserInfo and type 2 to submitNewUserInfo; any other value drops the
        // result.
        switch(activity.updateUserType) {
        case 1:
            activity.submitUserInfo(result);
            break;
        case 2:
            activity.submitNewUserInfo(result);
            break;
        }
    }
}
