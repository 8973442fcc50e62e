/*
 * Puts login in front of a tap on a comment: a signed-out user is sent to XiumjLoginActivity, and
 * a signed-in one has the comment passed to the adapter's callback.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.util.NavUtils;

class CommentLoginClickListener implements View.OnClickListener
{
	final PostCommentAdapter commentAdapter;
	final PostCommentEntity.PostComment comment;
	CommentLoginClickListener(PostCommentAdapter commentAdapter, PostCommentEntity.PostComment comment)
	{
		this.commentAdapter = commentAdapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v)
	{
		// Login is checked on each tap rather than when the listener is made, so a user who logs
		// in later reaches the callback through the same listener.
		if (!AccountManager.getInstance(commentAdapter.context).isLoggedIn())
		{
			NavUtils.startActivityGuarded(
					commentAdapter.context,
					new Intent(commentAdapter.context, XiumjLoginActivity.class));
		}
		else if(commentAdapter.callback != null)
		{
			commentAdapter.callback.onPostCommentClick(comment);
		}
	}
}
