/*
 * Makes replying to a post comment depend on login. A logged-out tap opens the login screen and
 * does not notify the listener. A logged-in tap passes the comment to the CommentActionListener
 * when one is set.
 */
package com.renretec.manicure.ui.view;

import android.content.Intent;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.util.NavUtils;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentLayout layout;
    final CommentActionListener listener;
    final PostCommentEntity.PostComment comment;

    CommentReplyClickListener(CommentLayout layout, CommentActionListener listener, PostCommentEntity.PostComment comment) {
        this.layout = layout;
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AccountManager am = AccountManager.getInstance(layout.getContext());
        // Login status is checked on every tap through the AccountManager for the layout's
        // context, so a user who logs in later can reply without the listener being rebuilt.
        if (!am.isLoggedIn()) {
            NavUtils.startActivityGuarded(layout.getContext(), new Intent(layout.getContext(), XiumjLoginActivity.class));
        } else if (listener != null) {
            listener.onPostCommentClick(comment);
        }
    }
}
