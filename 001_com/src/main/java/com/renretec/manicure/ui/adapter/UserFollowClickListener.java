/*
 * Click handler for a user row's follow button; it passes the row's user to
 * UserFollowAdapter.toggleFollow, which owns the follow logic.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.UserInfoEntity;

/**
 * 用户关注点击监听器
 */
class UserFollowClickListener implements View.OnClickListener {

    final UserFollowAdapter owner;
    /**
     * Captured when the listener is bound, so each row toggles its own user.
     */
    final UserInfoEntity userInfo;

    UserFollowClickListener(UserFollowAdapter owner, UserInfoEntity userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        owner.toggleFollow(userInfo);
    }
}
