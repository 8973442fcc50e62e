/*
 * Receives taps on top-level post comments and on their child replies, each with the tapped
 * comment.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.entity.PostCommentEntity;

public interface CommentActionListener {
    public void onPostCommentClick(PostCommentEntity.PostComment comment);

    public void onChildCommentClick(PostCommentEntity.ChildComment comment);
}
