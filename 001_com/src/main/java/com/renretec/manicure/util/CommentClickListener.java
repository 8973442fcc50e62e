/*
 * Forwards a click on a child-comment row to the given CommentActionListener with the comment
 * bound at construction; a null listener makes the click do nothing.
 */
package com.renretec.manicure.util;

import android.view.View;

import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.view.CommentActionListener;

final class CommentClickListener implements View.OnClickListener {
    final CommentActionListener listener;
    final PostCommentEntity.ChildComment comment;
    
    CommentClickListener(CommentActionListener listener,PostCommentEntity.ChildComment comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onChildCommentClick(comment);
        }
    }
}
