/*
 * On click, calls ViewAnimations.zoomIn on the avatar view and photo pager with 25 dp converted to
 * pixels; UserInfoAdapterCallback calls zoomOut on the same pair.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ViewAnimations;

class UserInfoBackgroundClickListener implements View.OnClickListener {
    final UserInfoActivity activity;



    UserInfoBackgroundClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View view) {
        ViewAnimations.zoomIn(this.activity.avatarView, this.activity.photoPager, DensityUtils.dpToPx(this.activity, 25.0f));
    }
}
