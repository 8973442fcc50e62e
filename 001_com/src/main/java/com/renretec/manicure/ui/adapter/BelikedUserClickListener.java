/*
 * Handles a tap on a liker's avatar. If the liker is not the signed-in account, it opens that
 * person's center screen with a UserInfoEntity of id, nickname and image under the key "user". If
 * the liker is the same account, it shows a toast from a string resource instead.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgBelikedEntity.MsgBelike;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.activity.OtherPersonCenterActivity;
import com.renretec.manicure.util.NavUtils;

class BelikedUserClickListener implements View.OnClickListener {

    final MsgBelikedAdapter adapter;
    final MsgBelike belike;

    BelikedUserClickListener(MsgBelikedAdapter adapter,
                            MsgBelike belike) {
        this.adapter = adapter;
        this.belike = belike;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // TextUtils.equals treats two nulls as equal, so a missing current id together with a
        // missing liker id leads to the toast. belike.user itself must be non-null.
        if (!TextUtils.equals(adapter.currentUserId, belike.user.userId)) {
            UserInfoEntity otherPerson = new UserInfoEntity();
            otherPerson.userId = belike.user.userId;
            otherPerson.userNick = belike.user.userNick;
            otherPerson.userImage = belike.user.userImage;
            bundle.putSerializable("user", otherPerson);
            NavUtils.startActivityWithBundle((Activity) adapter.context,
                    OtherPersonCenterActivity.class, bundle);
        } else {
            NavUtils.showResourceToast((Activity) adapter.context,
                            R.string.person_center_slide_menu_myitem);
        }
    }
}
