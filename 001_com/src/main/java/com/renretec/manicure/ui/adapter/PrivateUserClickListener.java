/*
 * Handles a tap on a private message avatar. When the sender differs from the signed-in account,
 * it opens the sender's person center with a UserInfoEntity of id, nickname and image under
 * "user". Otherwise it shows a toast from a string resource.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgPrivateEntity.MsgPrivate;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.util.NavUtils;

class PrivateUserClickListener implements View.OnClickListener {

    final MsgPrivateAdapter adapter;
    final MsgPrivate message;

    PrivateUserClickListener(MsgPrivateAdapter adapter, MsgPrivate message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Needs a non-null currentUserId and fromUser. The adapter's context must be an Activity
        // for the casts below.
        if (!adapter.currentUserId.equals(message.fromUser.userId)) {
            UserInfoEntity otherPerson = new UserInfoEntity();
            otherPerson.userId = message.fromUser.userId;
            otherPerson.userNick = message.fromUser.userNick;
            otherPerson.userImage = message.fromUser.userImage;
            bundle.putSerializable("user", otherPerson);
            NavUtils.startActivityWithBundle((Activity) adapter.context,
                    OtherPersonCenterActivity.class, bundle);
        } else {
            NavUtils.showResourceToast((Activity) adapter.context,
                    R.string.person_center_slide_menu_myitem);
        }
    }
}
