/*
 * Opens the reply box on the comment list screen when a comment is tapped. Each handler stores the
 * target comment on the activity, clears the input and adds a reply hint with the author's
 * nickname. It then toggles the keyboard and shows an empty input. Finally it sets replyType: 2
 * for a child comment, 1 for a top-level comment.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;

import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.view.CommentActionListener;
import com.renretec.manicure.util.InputMethodHelper;

class PostCommentReplyListener implements CommentActionListener {
    final PostCommentListActivity activity;

    PostCommentReplyListener(PostCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildCommentClick(PostCommentEntity.ChildComment childComment) {
        activity.childComment = childComment;
        activity.editLayout.clearAll();

        // The hint names the author only when a nickname exists; otherwise the earlier hint
        // stays.
        if (childComment.userInfo != null && !TextUtils.isEmpty(childComment.userInfo.userNick)) {
            activity.editLayout.setEditHint("回复" + childComment.userInfo.userNick + ":");
        }

        InputMethodHelper.getInstance(activity).toggleKeyboard();
        activity.editLayout.setText("");
        activity.editLayout.show();
        activity.replyType = 2;
    }

    @Override
    public void onPostCommentClick(PostCommentEntity.PostComment comment) {
        // Only parentComment is set here; childComment keeps whatever an earlier tap stored.
        activity.parentComment = comment;
        activity.editLayout.clearAll();

        if (comment.userInfo != null && !TextUtils.isEmpty(comment.userInfo.userNick)) {
            activity.editLayout.setEditHint("回复" + comment.userInfo.userNick + ":");
        }

        InputMethodHelper.getInstance(activity).toggleKeyboard();
        activity.editLayout.setText("");
        activity.editLayout.show();
        activity.replyType = 1;
    }
}
