/*
 * Runnable that stops any animation on the activity's likeIcon and then removes the icon from the
 * layout.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class NailCourseHideAnimation implements Runnable {
    final NailCourseDetailActivity activity;

    NailCourseHideAnimation(NailCourseDetailActivity nailCourseDetailActivity) {
        this.activity = nailCourseDetailActivity;
    }

    @Override
    public void run() {
        this.activity.likeIcon.clearAnimation();
        this.activity.likeIcon.setVisibility(View.GONE);
    }
}
