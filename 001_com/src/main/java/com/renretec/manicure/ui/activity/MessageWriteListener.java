/*
 * Panel listener that sends the text written in MessageWriteActivity. The start action checks the
 * text and the send-rate limit, shows the loading dialog and dispatches by replyType; the stop
 * action finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class MessageWriteListener implements PanelToggleListener {

    final MessageWriteActivity activity;

    MessageWriteListener(MessageWriteActivity one) {
        activity = one;
    }

    @Override
    public void onStart() {
        // Empty text only shows the msg_count_limit toast and leaves content unchanged.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            NavUtils.showToast((Activity) activity, (CharSequence) activity.getString(R.string.msg_count_limit));
        } else {
            activity.content = activity.contentEdit.getText().toString();
            // When the rate check fails, only a toast appears; no loading dialog is shown and
            // nothing is sent.
            if (!RefreshTimePrefs.canSendPostComment(activity)) {
                NavUtils.showResourceToast((Context) activity, R.string.can_not_send_comment_frequently);
                return;
            } else {

                activity.showLoadingDialog();

                // replyType 0 sends a private message to targetUserId, 1 replies to commentEntity,
                // and 2 replies to privateMsgEntity. Any other value leaves the loading dialog
                // showing with nothing sent.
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
