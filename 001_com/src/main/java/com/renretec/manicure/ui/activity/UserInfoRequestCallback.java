/*
 * Loads data for the user info screen: a toast shows when the request starts, and each result is
 * parsed and, if its code passes the error handler, cached and bound.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.util.NavUtils;

final class UserInfoRequestCallback extends ResultCallback {
    final UserInfoActivity activity;



    UserInfoRequestCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onStart() {
        NavUtils.showResourceToast(this.activity, R.string.user_info_loading);
    }

    @Override
    public void onResult(String json, String cacheKey) {
        // userInfo is replaced before the check, so a failed response still overwrites it; only a
        // passing one is saved under cacheKey and passed to bindUserInfo.
        this.activity.userInfo = new UserInfoEntity(json);
        if (ErrorHandler.handleErrorCode(this.activity, this.activity.userInfo.code, this.activity.userInfo.message)) {
            ImageHelper.save(this.activity, cacheKey, json);
            this.activity.bindUserInfo();
        }
    }
}
