/*
 * Handles a tap on a commenter's avatar. For another user, it puts that user's id, nickname and
 * image in a UserInfoEntity under "user" and opens that person's center screen. For the signed-in
 * user's own avatar, it only shows a toast.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgCommentEntity.MsgComment;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.util.NavUtils;

class CommentUserClickListener implements View.OnClickListener {

    final MsgCommentAdapter adapter;
    final MsgComment comment;

    CommentUserClickListener(MsgCommentAdapter adapter,
                             MsgComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This calls equals on currentUserId, so the adapter must have found an account id at
        // construction. comment.fromUser must also be non-null.
        if (!adapter.currentUserId.equals(comment.fromUser.userId)) {
            UserInfoEntity otherPerson = new UserInfoEntity();
            otherPerson.userId = comment.fromUser.userId;
            otherPerson.userNick = comment.fromUser.userNick;
            otherPerson.userImage = comment.fromUser.userImage;
            bundle.putSerializable("user", otherPerson);
            NavUtils.startActivityWithBundle((Activity) adapter.context,
                    OtherPersonCenterActivity.class, bundle);
        } else {
            NavUtils.showResourceToast((Activity) adapter.context,
                    R.string.person_center_slide_menu_myitem);
        }

    }
}
