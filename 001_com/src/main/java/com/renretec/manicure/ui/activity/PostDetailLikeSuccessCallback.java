/*
 * Like result listener for the post detail screen; network errors show the data-fail toast. A
 * success builds a BaseEntity from the message string rather than the data object, then checks its
 * code with ErrorHandler. When that check passes, it records add_like_success, dispatches event 14
 * through EventHub and reloads the likes for the current index.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

class PostDetailLikeSuccessCallback implements ResultListener {
    final PostDetailActivity activity;

    PostDetailLikeSuccessCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestId, int errorCode, String errorMsg) {
        NavUtils.showResourceToast((Context) activity, R.string.net_get_data_fail);
    }

    @Override
    public void onSuccess(int requestId, int resultCode, String message, String rawData, Object data) {
        BaseEntity entity = new BaseEntity(message);

        if (ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
            EventStats.recordEvent(activity, "add_like_success");
            EventHub.getInstance().dispatchEvent(14);
            activity.loadLikes(activity.currentIndex);
        }
    }
}
