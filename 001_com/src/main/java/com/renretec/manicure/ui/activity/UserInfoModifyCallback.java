/*
 * Status callback for saving profile changes. An error code clears the activity's submitting flag
 * and hides the loading dialog before reacting by code, and a result is passed to submitUserInfo.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatusCallback;

class UserInfoModifyCallback implements StatusCallback {
    
    final UserInfoModifyActivity activity;
    
    UserInfoModifyCallback(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(int errno) {
        // Resetting the flag here lets the user submit again after any error code.
        activity.submitting = false;
        activity.dismissLoadingDialog();
        // Code 2 clears the login and opens the login screen for a result under request code 101;
        // code 3 shows a toast.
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
        activity.submitUserInfo(result);
    }
}
