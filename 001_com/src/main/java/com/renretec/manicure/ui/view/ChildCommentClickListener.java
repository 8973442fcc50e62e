/*
 * Forwards a tap on a reply comment to the shared CommentActionListener, passing the child comment
 * bound at construction. With a null listener the tap does nothing.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.entity.PostCommentEntity;

class ChildCommentClickListener implements View.OnClickListener {

    final CommentActionListener listener;
    final PostCommentEntity.ChildComment comment;

    ChildCommentClickListener(CommentActionListener listener, PostCommentEntity.ChildComment comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onChildCommentClick(comment);
        }
    }
}
