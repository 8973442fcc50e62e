/*
 * Comment-list callback for the course detail screen that prepares the shared edit layout to
 * reply. It stores the reply target, resets the input, shows it and sets commentType.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;

import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.view.CommentActionListener;
import com.renretec.manicure.util.InputMethodHelper;

class CommentReplyListener implements CommentActionListener {
	
	final NailCourseDetailActivity activity;
	
	CommentReplyListener(NailCourseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildCommentClick(PostCommentEntity.ChildComment childComment) {
		// Clicking a reply to a comment stores it in replyToChildComment and sets commentType 2.
		activity.replyToChildComment = childComment;
		activity.editLayout.clearAll();
		
        // The hint becomes "回复" + nick + ":" only when userInfo exists and the nick is non-empty.
        // For a nick "Ann" it reads 回复Ann:.
        if (childComment.userInfo != null) {
        	if (!TextUtils.isEmpty(childComment.userInfo.userNick)) {
        		activity.editLayout.setEditHint("回复" + childComment.userInfo.userNick + ":");
        	}
        }
        
        InputMethodHelper.getInstance(activity).toggleKeyboard();
		activity.editLayout.setText("");
        activity.editLayout.show();
        activity.commentType = 2;
	}

	@Override
	public void onPostCommentClick(PostCommentEntity.PostComment postComment) {
		// Clicking a top-level comment stores it in replyToComment and sets commentType 1.
		// Otherwise the steps match onChildCommentClick.
		activity.replyToComment = postComment;
		activity.editLayout.clearAll();
		
        if (postComment.userInfo != null) {
        	if (!TextUtils.isEmpty(postComment.userInfo.userNick)) {
        		activity.editLayout.setEditHint("回复" + postComment.userInfo.userNick + ":");
        	}
        }
        
        InputMethodHelper.getInstance(activity).toggleKeyboard();
		activity.editLayout.setText("");
        activity.editLayout.show();
        activity.commentType = 1;
	}

}
