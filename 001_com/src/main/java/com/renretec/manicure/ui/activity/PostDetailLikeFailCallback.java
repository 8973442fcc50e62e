/*
 * Result listener for a like request on the post detail screen. A network error shows the generic
 * data-fail toast. On success, the result object is cast to BaseEntity and its code and message go
 * to ErrorHandler. Only when that call returns true does it record add_like_fail, notify index 14
 * through EventHub and reload the likes for the current index.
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

class PostDetailLikeFailCallback implements ResultListener {
    final PostDetailActivity activity;

    PostDetailLikeFailCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestId, int errorCode, String errorMsg) {
        NavUtils.showResourceToast((Context) activity, R.string.net_get_data_fail);
    }

    @Override
    public void onSuccess(int requestId, int resultCode, String message, String rawData, Object data) {
        BaseEntity entity = (BaseEntity) data;

        if (ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
            EventStats.recordEvent(activity, "add_like_fail");
            EventHub.getInstance().notifyIndexChanged(14);
            activity.loadLikes(activity.currentIndex);
        }
    }
}
