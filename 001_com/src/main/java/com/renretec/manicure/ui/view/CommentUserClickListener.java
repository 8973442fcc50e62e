/*
 * Opens the personal center of the user who wrote a post comment, using the layout's context and
 * the comment's userInfo bound at construction.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.util.NavUtils;

class CommentUserClickListener implements View.OnClickListener {

    final CommentLayout layout;
    final PostCommentEntity.PostComment comment;

    CommentUserClickListener(CommentLayout layout, PostCommentEntity.PostComment comment) {
        this.layout = layout;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NavUtils.openPersonCenter(layout.getContext(), comment.userInfo);
    }
}
