package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class MessageWriteListener implements PanelToggleListener {

    final MessageWriteActivity activity;

    MessageWriteListener(MessageWriteActivity one) {
        activity = one;
    }

    @Override
    public void onStart() {
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            NavUtils.showToast((Activity) activity, (CharSequence) activity.getString(2131493558));
        } else {
            activity.content = activity.contentEdit.getText().toString();
            if (!RefreshTimePrefs.canSendPostComment(activity)) {
                NavUtils.showResourceToast((Context) activity, 2131492992);
                return;
            } else {

                activity.showLoadingDialog();

                if (activity.replyType == 0) {
                    activity.sendPrivateMessage(activity.targetUserId, activity.content);
                } else if (activity.replyType == 1) {
                    activity.sendCommentReply(activity.commentEntity, activity.content);
                } else if (activity.replyType == 2) {
                    activity.sendPrivateReply(activity.privateMsgEntity, activity.content);
                }
            }
        }
    }

    @Override
    public void onStop() {
        activity.finish();
    }

}
