/*
 * Runnable that clears the like-in-progress flag, writes the slide's likeNum in parentheses on the
 * footer's FansLayout, then calls requestLikeAction.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.FansLayout;
import com.renretec.manicure.R;

class NailCourseLikeUpdate implements Runnable {
    final NailCourseDetailActivity activity;

    NailCourseLikeUpdate(NailCourseDetailActivity nailCourseDetailActivity) {
        this.activity = nailCourseDetailActivity;
    }

    @Override
    public void run() {
        // Cleared before requestLikeAction runs; for a likeNum of 12 the label reads (12).
        this.activity.likeInProgress = false;
        ((FansLayout) this.activity.footerView.findViewById(R.id.relateve_fans)).setLikeNum("(" + this.activity.slideDetail.likeNum + ")");
        this.activity.requestLikeAction();
    }
}
