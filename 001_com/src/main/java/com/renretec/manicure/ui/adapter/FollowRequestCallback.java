/*
 * Handles the network result of a follow or unfollow request made from a UserFollowAdapter. Both
 * outcomes log the response and dismiss the adapter's loading dialog. A successful response is
 * then checked by ErrorHandler, and only a result it accepts records an analytics event and
 * dispatches event 19 through EventHub.
 */
package com.renretec.manicure.ui.adapter;


import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

/**
 * 关注请求的回调
 */
class FollowRequestCallback implements ResultListener {

    /**
     * The adapter provides the context, log tag and loading dialog, which must already exist when
     * a result arrives.
     */
    final UserFollowAdapter owner;
    /**
     * The user whose followType chooses which analytics event is recorded.
     */
    final UserInfoEntity userInfo;

    FollowRequestCallback(UserFollowAdapter owner, UserInfoEntity info) {
        this.owner = owner;
        this.userInfo = info;
    }

    @Override
    public void onError(int errorCode, int requestCode, String errorMessage) {
        // Any error ends with a generic unknown-error toast; the server's message is only logged.
        Logger.info(UserFollowAdapter.TAG, "status:" + errorCode + ", requestCode:" + requestCode + ", result:"
                + errorMessage);
        NavUtils.showResourceToast(owner.context, R.string.unknown_error);
        owner.followLoadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, int requestCode, String rawData, String result,
            Object o) {
        Logger.info(UserFollowAdapter.TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:"
                + rawData);
        // The dialog is dismissed before parsing, so it closes even when the response body reports
        // an error code.
        owner.followLoadingDialog.dismiss();
        BaseEntity respEntity = new BaseEntity(rawData);
        // handleErrorCode judges success from the code and message inside the body, not from the
        // HTTP statusCode.
        boolean success = ErrorHandler.handleErrorCode(owner.context, respEntity.code,
                respEntity.message);
        if (success) {
            // followType 0 or 1 records "follow_user"; every other value records "unfollow_user".
            if (userInfo.followType == 0 || userInfo.followType == 1) {
                EventStats.recordEvent(owner.context, "follow_user");
            } else {
                EventStats.recordEvent(owner.context, "unfollow_user");
            }
            EventHub.getInstance().dispatchEvent(19);
        }
    }
}
