/*
 * Calls ViewAnimations.zoomOut on the avatar view and photo pager with 25 dp converted to pixels,
 * the counterpart of the zoomIn call in UserInfoBackgroundClickListener.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.adapter.SimpleCallback;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ViewAnimations;

class UserInfoAdapterCallback implements SimpleCallback {
    final UserInfoActivity activity;



    UserInfoAdapterCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void invoke() {
        ViewAnimations.zoomOut(this.activity.avatarView, this.activity.photoPager, DensityUtils.dpToPx(this.activity, 25.0f));
    }
}
