/*
 * Handles the reply to the follow or unfollow request sent by UserProfileView.toggleFollow. Both
 * outcomes close the loading dialog, and an error also shows the no-network toast. A reply that
 * ErrorHandler accepts records a statistics event and dispatches event 19 through EventHub.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

class FollowRequestCallback implements ResultListener {
    final UserProfileView userProfileView;

    FollowRequestCallback(UserProfileView userProfileView) {
        this.userProfileView = userProfileView;
    }

    @Override
    public void onError(int type, int errCode, String msg) {
        NavUtils.showResourceToast(this.userProfileView.getContext(), R.string.base_no_network_toast);
        this.userProfileView.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int type, int dataParseType, String rawData, String errMsg, Object data) {
        this.userProfileView.loadingDialog.dismiss();
        BaseEntity jsonData = new BaseEntity(rawData);
        // The event is recorded and dispatched only when handleErrorCode accepts the server's code
        // and message.
        if (ErrorHandler.handleErrorCode(this.userProfileView.getContext(), jsonData.code, jsonData.message)) {
            // This is the same followType test used when sending, so types 0 and 1 log follow_user
            // and every other value logs unfollow_user.
            if (userProfileView.userInfo.followType == 0 || userProfileView.userInfo.followType == 1) {
                EventStats.recordEvent(this.userProfileView.getContext(), "follow_user");
            } else {
                EventStats.recordEvent(this.userProfileView.getContext(), "unfollow_user");
            }
            EventHub.getInstance().dispatchEvent(19);
        }
    }
}
