/*
 * Opens the comment input on the post detail screen when a comment is tapped. Each handler stores
 * its target (replyToChild or replyToComment), clears the input and adds a reply hint with the
 * author's nickname when one exists. It then toggles the keyboard and shows an empty input.
 * Finally it sets commentType: 2 for a child comment, 1 for a top-level comment.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;

import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.view.CommentActionListener;
import com.renretec.manicure.util.InputMethodHelper;

class PostDetailReplyListener implements CommentActionListener {
    final PostDetailActivity activity;

    PostDetailReplyListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildCommentClick(PostCommentEntity.ChildComment childComment) {
        activity.replyToChild = childComment;
        activity.commentInput.clearAll();

        // The hint names the author only when a nickname exists; otherwise the earlier hint
        // remains.
        if (childComment.userInfo != null && !TextUtils.isEmpty(childComment.userInfo.userNick)) {
            activity.commentInput.setEditHint("回复" + childComment.userInfo.userNick + ":");
        }

        InputMethodHelper.getInstance(activity).toggleKeyboard();
        activity.commentInput.setText("");
        activity.commentInput.show();
        activity.commentType = 2;
    }

    @Override
    public void onPostCommentClick(PostCommentEntity.PostComment comment) {
        // Only replyToComment is set here; replyToChild keeps whatever an earlier tap stored.
        activity.replyToComment = comment;
        activity.commentInput.clearAll();

        if (comment.userInfo != null && !TextUtils.isEmpty(comment.userInfo.userNick)) {
            activity.commentInput.setEditHint("回复" + comment.userInfo.userNick + ":");
        }

        InputMethodHelper.getInstance(activity).toggleKeyboard();
        activity.commentInput.setText("");
        activity.commentInput.show();
        activity.commentType = 1;
    }
}
