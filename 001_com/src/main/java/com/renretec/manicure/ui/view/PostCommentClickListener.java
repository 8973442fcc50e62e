/*
 * Forwards a tap on a top-level post comment to the CommentActionListener, with the comment bound
 * at construction. With a null listener the tap does nothing.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.entity.PostCommentEntity;

class PostCommentClickListener implements View.OnClickListener {

    final CommentActionListener listener;
    final PostCommentEntity.PostComment comment;

    PostCommentClickListener(CommentActionListener listener, PostCommentEntity.PostComment comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPostCommentClick(comment);
        }
    }
}
