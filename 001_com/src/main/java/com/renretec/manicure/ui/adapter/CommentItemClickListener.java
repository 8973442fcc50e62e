/*
 * Forwards a tap on a comment row to the comment adapter's callback with that row's comment, and
 * when no callback is set the tap does nothing.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostCommentEntity;

class CommentItemClickListener implements View.OnClickListener
{
	final PostCommentAdapter commentAdapter;
	final PostCommentEntity.PostComment comment;

	CommentItemClickListener(PostCommentAdapter commentAdapter, PostCommentEntity.PostComment comment)
	{
		this.commentAdapter = commentAdapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v)
	{
		if (commentAdapter.callback != null)
		{
			commentAdapter.callback.onPostCommentClick(comment);
		}
	}
}
