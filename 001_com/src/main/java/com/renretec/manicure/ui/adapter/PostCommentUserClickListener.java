/*
 * Opens the personal center for the comment's userInfo when the view it is attached to is tapped,
 * using the comment adapter's context.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.util.NavUtils;

class PostCommentUserClickListener implements View.OnClickListener
{
	final PostCommentAdapter commentAdapter;
	final PostCommentEntity.PostComment comment;
	PostCommentUserClickListener(PostCommentAdapter commentAdapter, PostCommentEntity.PostComment comment)
	{
		this.commentAdapter = commentAdapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v)
	{
		NavUtils.openPersonCenter(commentAdapter.context, comment.userInfo);
	}
}
